/*
 * Message class whose dynamicMethod answers requests by number. 1 gives byte 1, 3 the message
 * info, 4 a new instance, 5 a builder over the default and 6 the default itself; any other number
 * gives null.
 */
package unnamed;

public final class ProtoLabelMessage extends LiteMessage
{
	private static final ProtoLabelMessage DEFAULT_INSTANCE = new ProtoLabelMessage();

	private String zbd = "";
	private ProtobufList zbe = ImmutableRepeatedField.EMPTY;
	private String zbf = "";

	static
	{
		LiteMessage.registerDefault(ProtoLabelMessage.class, DEFAULT_INSTANCE);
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
				return new ProtoLabelMessage();
			}
			Object[] messageInfoObjects = {"", "", ProtoLabelEntry.class, ""};
			return new RawMessageInfo(DEFAULT_INSTANCE, "", messageInfoObjects);
		}
		return (byte) 1;
	}
}
