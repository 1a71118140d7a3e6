package unnamed;

public final class ProtoLabelMessage extends r15
{
	private static final ProtoLabelMessage DEFAULT_INSTANCE = new ProtoLabelMessage();

	private String zbd = "";
	private x15 zbe = n25.Y;
	private String zbf = "";

	static
	{
		r15.d(ProtoLabelMessage.class, DEFAULT_INSTANCE);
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
				return new ProtoLabelMessage();
			}
			Object[] messageInfoObjects = {"", "", pq4.class, ""};
			return new o25(DEFAULT_INSTANCE, "", messageInfoObjects);
		}
		return (byte) 1;
	}
}
