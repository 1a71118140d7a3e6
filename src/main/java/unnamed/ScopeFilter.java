/*
 * Serves package fragments from a fixed list by exact qualified-name match. Each item must be a
 * PackageFragmentImpl, or the casts fail.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class ScopeFilter implements PackageFragmentProvider
{
	public final ArrayList items;

	public ScopeFilter(ArrayList items)
	{
	    this.items = items;
	}

	@Override
	public final boolean isEmpty(QualifiedName fqName)
	{
		fqName.getClass();
		// An empty list, or a list with no item of an equal name, reports the package as empty.
		if (!items.isEmpty())
		{
			for (Object item : items)
			{
				PackageFragmentImpl fragment = (PackageFragmentImpl) item;
				if (CharComparisons.areEqual(fragment.fqName, fqName))
				{
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public final void collectPackageFragments(QualifiedName fqName, ArrayList dest)
	{
		fqName.getClass();

		for (Object item : items)
		{
			PackageFragmentImpl fragment = (PackageFragmentImpl) item;
			if (CharComparisons.areEqual(fragment.fqName, fqName))
			{
				// Matches are appended to dest, which is not cleared first.
				dest.add(item);
			}
		}
	}

	@Override
	public final Collection getSubPackagesOf(QualifiedName fqName, Function1 predicate)
	{
		fqName.getClass();
		// Maps each fragment to its package name, keeps the names that SubPackagePredicate accepts
		// for fqName, and collects them into a list.
		return SequenceUtils.toList(
			new FilteredSequence(
				new MappedSequence(new IterableSequence(1, items), ReflectionFunctions.FRAGMENT_PACKAGE_NAME),
				true,
				new SubPackagePredicate(fqName, 1)));
	}
}
