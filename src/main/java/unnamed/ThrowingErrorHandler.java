package unnamed;

public final class ThrowingErrorHandler implements ap2
{
	public static final ThrowingErrorHandler INSTANCE = new ThrowingErrorHandler();

	@Override
	public final void a(Object error, Object extra)
	{
		throw kg0.i(error);
	}

	static
	{
		tu3.n(
			tu3.h(
				z85.class,
				new r85(1)
			)
		);
	}
}
