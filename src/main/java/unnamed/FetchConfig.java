/*
 * The configuration of a fetch: how the result is used, a flag, what was already visited and the
 * default type to fall back on.
 */
package unnamed;

public final class FetchConfig {
    public final Object usage;
    public final boolean flag;
    public final Object visited;
    public final DefaultType defaultType;

    public FetchConfig(final Object usage, final boolean flag, final Object visited, final DefaultType defaultType) {
        this.usage = usage;
        this.flag = flag;
        this.visited = visited;
        this.defaultType = defaultType;
    }

    /**
     * A copy of base where each field whose bit is set in keep keeps base's value and the others take
     * the given one: 0x1 usage, 0x4 flag, 0x10 visited, 0x20 defaultType (0x2 and 0x8 stand for no
     * field). So keep 31 sets only defaultType, and 59 only flag.
     */
    public static FetchConfig copy(final FetchConfig base, final Object usage, final boolean flag, final Object visited, final DefaultType defaultType, final int keep) {
        return new FetchConfig((keep & 0x1) != 0 ? base.usage : usage, (keep & 0x4) != 0 ? base.flag : flag,
                (keep & 0x10) != 0 ? base.visited : visited, (keep & 0x20) != 0 ? base.defaultType : defaultType);
    }
}
