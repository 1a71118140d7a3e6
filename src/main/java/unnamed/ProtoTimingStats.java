/*
 * Message class with five scalar fields and the same dynamicMethod dispatch as ProtoLabelMessage,
 * except that its message info lists five entries and no nested class. The static block sees the
 * default instance already assigned, because static initializers run in textual order.
 */
package unnamed;

public final class ProtoTimingStats extends LiteMessage
{
	private static final ProtoTimingStats DEFAULT_INSTANCE = new ProtoTimingStats();

	private int zbd;
	private float zbe;
	private long zbf;
	private long zbg;
	private long zbh;

	static
	{
		LiteMessage.registerDefault(ProtoTimingStats.class, DEFAULT_INSTANCE);
	}

	@Override
	public final Object dynamicMethod(int method, LiteMessage arg1)
	{
		int methodIndex = method - 1;
		if (methodIndex != 0)
		{
			if (methodIndex != 2)
			{
				if (methodIndex != 3)
				{
					if (methodIndex != 4)
					{
						if (methodIndex != 5)
						{
							return null;
						}
						return DEFAULT_INSTANCE;
					}
					return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
				}
				return new ProtoTimingStats();
			}
			Object[] messageInfoObjects = {"", "", "", "", ""};
			return new RawMessageInfo(DEFAULT_INSTANCE, "", messageInfoObjects);
		}
		return (byte) 1;
	}
}
