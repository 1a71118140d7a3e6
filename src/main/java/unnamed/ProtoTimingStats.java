package unnamed;

public final class ProtoTimingStats extends r15
{
	private static final ProtoTimingStats DEFAULT_INSTANCE = new ProtoTimingStats();

	private int zbd;
	private float zbe;
	private long zbf;
	private long zbg;
	private long zbh;

	static
	{
		r15.d(ProtoTimingStats.class, DEFAULT_INSTANCE);
	}

	@Override
	public final Object i(int method, r15 arg1)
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
					return new qq4(DEFAULT_INSTANCE);
				}
				return new ProtoTimingStats();
			}
			Object[] messageInfoObjects = {"", "", "", "", ""};
			return new o25(DEFAULT_INSTANCE, "", messageInfoObjects);
		}
		return (byte) 1;
	}
}
