/*
 * Shared handler that rethrows each reported error through ThrowHelper.unsupported. Loading the
 * class also registers a FieldNumber annotation with value 1.
 */
package unnamed;

public final class ThrowingErrorHandler implements ErrorHandler
{
	public static final ThrowingErrorHandler INSTANCE = new ThrowingErrorHandler();

	@Override
	public final void handle(Object error, Object extra)
	{
		throw ThrowHelper.unsupported(error);
	}

	static
	{
		FieldSpecs.register(
			FieldSpecs.annotate(
				FieldNumber.class,
				new FieldNumberValue(1)
			)
		);
	}
}
