/*
 * Wraps a simple type together with an enhancement type and forwards type operations to the
 * delegate. Operations that change the type rebuild the pair through
 * TypeEnhancement.wrapEnhancement, so the enhancement stays attached to each derived type.
 * getOrigin exposes the plain delegate.
 */
package unnamed;

import java.util.Objects;

public final class EnhancedWarningsType extends DelegatingSimpleType
	implements TypeWithEnhancement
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
	public final UnwrappedType refineType(KotlinTypeRefiner type)
	{
		return refine(type);
	}

	@Override
	public final KotlinTypeRef getEnhancement()
	{
		return enhancement;
	}

	@Override
	public final SimpleTypeRef makeSimpleNullableAsSpecified (boolean newNullability)
	{
		// Nullability is changed on both halves so the two stay in step. For example, making the
		// type nullable yields a nullable delegate wrapped with a nullable enhancement.
		UnwrappedType result = TypeEnhancement.wrapEnhancement(
			delegate.makeSimpleNullableAsSpecified(newNullability),
			enhancement.unwrap().makeNullableAsSpecified(newNullability)
		);
		result.getClass();

		return (SimpleTypeRef) result;
	}

	@Override
	public final SimpleTypeRef replaceAttributes (TypeAttributes newAttributes)
	{
		newAttributes.getClass();

		// Only the delegate takes the new attributes; the enhancement is reused unchanged.
		UnwrappedType result = TypeEnhancement.wrapEnhancement(delegate.replaceAttributes(newAttributes), enhancement);
		result.getClass();

		return (SimpleTypeRef) result;
	}

	@Override
	public final SimpleTypeRef getDelegate()
	{
		return delegate;
	}

	@Override
	public final SimpleTypeRef refineSimpleType (KotlinTypeRefiner kotlinTypeRefiner)
	{
		return refine(kotlinTypeRefiner);
	}

	@Override
	public final DelegatingSimpleType replaceDelegate (SimpleTypeRef delegate)
	{
		return new EnhancedWarningsType(delegate, enhancement);
	}

	@Override
	public final String toString()
	{
		return "[@EnhancedForWarnings(" + enhancement + ')' + "] " + delegate;
	}

	@Override
	public final UnwrappedType getOrigin()
	{
		return delegate;
	}

	@Override
	public final EnhancedWarningsType refine(KotlinTypeRefiner kotlinTypeRefiner)
	{
		kotlinTypeRefiner.getClass();

		// Both parts must be non-null, and the copy keeps the same delegate and enhancement.
		Objects.requireNonNull(delegate);
		Objects.requireNonNull(enhancement);
		return new EnhancedWarningsType(delegate, enhancement);
	}
}
