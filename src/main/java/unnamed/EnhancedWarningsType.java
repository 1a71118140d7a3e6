package unnamed;

import java.util.Objects;

public final class EnhancedWarningsType extends ml0
	implements n64
{
	public final nq3 delegate;
	public final p62 enhancement;

	public EnhancedWarningsType(nq3 delegate, p62 enhancement)
	{
		super();

		this.delegate = delegate;
		this.enhancement = enhancement;
	}

	@Override
	public final a94 h0(v62 type)
	{
		return O(type);
	}

	@Override
	public final p62 j()
	{
		return enhancement;
	}

	@Override
	public final nq3 l0_2 (boolean newNullability)
	{
		a94 result = tj5.d(
			delegate.l0_2(newNullability),
			enhancement.c0().g0(newNullability)
		);
		result.getClass();

		return (nq3) result;
	}

	@Override
	public final nq3 m0_2 (v44 newAttributes)
	{
		newAttributes.getClass();

		a94 result = tj5.d(delegate.m0_2(newAttributes), enhancement);
		result.getClass();

		return (nq3) result;
	}

	@Override
	public final nq3 q0()
	{
		return delegate;
	}

	@Override
	public final nq3 r0_2 (v62 kotlinTypeRefiner)
	{
		return O(kotlinTypeRefiner);
	}

	@Override
	public final ml0 t0 (nq3 delegate)
	{
		return new EnhancedWarningsType(delegate, enhancement);
	}

	@Override
	public final String toString()
	{
		return "[@EnhancedForWarnings(" + enhancement + ')' + "] " + delegate;
	}

	@Override
	public final a94 u()
	{
		return delegate;
	}

	@Override
	public final EnhancedWarningsType O(v62 kotlinTypeRefiner)
	{
		kotlinTypeRefiner.getClass();

		Objects.requireNonNull(delegate);
		Objects.requireNonNull(enhancement);
		return new EnhancedWarningsType(delegate, enhancement);
	}
}
