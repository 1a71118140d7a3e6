package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class ScopeFilter implements ss2
{
	public final ArrayList items;

	public ScopeFilter(ArrayList items)
	{
	    this.items = items;
	}

	@Override
	public final boolean a(QualifiedName fqName)
	{
		fqName.getClass();
		ArrayList items = this.items;
		if (!items.isEmpty())
		{
			for (Object item : items)
			{
				ps2 fragment = (ps2) item;
				if (CharComparisons.areEqual(((qs2) fragment).Z, fqName))
				{
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public final void b(QualifiedName fqName, ArrayList dest)
	{
		fqName.getClass();

		for (Object item : items)
		{
			ps2 fragment = (ps2) item;
			if (CharComparisons.areEqual(((qs2) fragment).Z, fqName))
			{
				dest.add(item);
			}
		}
	}

	@Override
	public final Collection f(QualifiedName fqName, Function1 predicate)
	{
		fqName.getClass();
		return do3.g(
			new c91(
				new i44(new de(1, items), k42.j0),
				true,
				new ha0(fqName, 1)));
	}
}
