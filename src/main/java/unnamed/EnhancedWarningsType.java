package unnamed;

import java.util.Objects;

public final class EnhancedWarningsType extends ml0
	implements n64
{
	public final SimpleTypeRef delegate;
	public final KotlinTypeRef enhancement;

	public EnhancedWarningsType(SimpleTypeRef delegate, KotlinTypeRef enhancement)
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
	public final KotlinTypeRef j()
	{
		return enhancement;
	}

	@Override
	public final SimpleTypeRef l0_2 (boolean newNullability)
	{
		a94 result = tj5.d(
			delegate.l0_2(newNullability),
			enhancement.c0().g0(newNullability)
		);
		result.getClass();

		return (SimpleTypeRef) result;
	}

	@Override
	public final SimpleTypeRef m0_2 (v44 newAttributes)
	{
		newAttributes.getClass();

		a94 result = tj5.d(delegate.m0_2(newAttributes), enhancement);
		result.getClass();

		return (SimpleTypeRef) result;
	}

	@Override
	public final SimpleTypeRef q0()
	{
		return delegate;
	}

	@Override
	public final SimpleTypeRef r0_2 (v62 kotlinTypeRefiner)
	{
		return O(kotlinTypeRefiner);
	}

	@Override
	public final ml0 t0 (SimpleTypeRef delegate)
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
