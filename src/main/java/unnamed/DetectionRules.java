package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class DetectionRules
{
	public static final List RULES = ListUtils.listOf((new s50[] {
		(new s50(sq2.i, (p50[]) (new p50[] {cg2.e, new ac4(1)}))),
		(new s50(sq2.j, (p50[]) (new p50[] {cg2.e, new ac4(2)}), k42.g0)),
		(new s50(sq2.a, (p50[]) (new p50[] {cg2.e, rv1.c, new ac4(2), rv1.b}))),
		(new s50(sq2.b, (p50[]) (new p50[] {cg2.e, rv1.c, new ac4(3), rv1.b}))),
		(new s50(sq2.c, (p50[]) (new p50[] {cg2.e, rv1.c, new ac4(), rv1.b}))),
		(new s50(sq2.g, (p50[]) (new p50[] {cg2.e}))),
		(new s50(sq2.f, (p50[]) (new p50[] {cg2.e, bc4.e, rv1.c, sj3.c}))),
		(new s50(sq2.h, (p50[]) (new p50[] {cg2.e, bc4.d}))),
		(new s50(sq2.k, (p50[]) (new p50[] {cg2.e, bc4.d}))),
		(new s50(sq2.l, (p50[]) (new p50[] {cg2.e, bc4.d, sj3.c}))),
		(new s50(sq2.p, (p50[]) (new p50[] {cg2.e, bc4.e, rv1.c}))),
		(new s50(sq2.q, (p50[]) (new p50[] {cg2.e, bc4.e, rv1.c}))),
		(new s50(sq2.d, (p50[]) (new p50[] {cg2.d}), k42.h0)),
		(new s50(sq2.e, (p50[]) (new p50[] {cg2.e, tj3.c, bc4.e, rv1.c}))),
		(new s50((Set) sq2.s, (p50[]) (new p50[] {cg2.e, bc4.e, rv1.c}))),
		(new s50((Set) sq2.r, (p50[]) (new p50[] {cg2.e, bc4.d}))),
		(new s50(ListUtils.listOf(new ql2[] {sq2.n, sq2.o}), (p50[]) (new p50[] {cg2.e}), k42.i0)),
		(new s50((Set) sq2.t, (p50[]) (new p50[] {cg2.e, uj3.c, bc4.e, rv1.c}))),
		(new s50(null, sq2.m, null, e8.j0, (p50[]) Arrays.copyOf(new p50[] {cg2.e, bc4.d}, 2)))
	}));
}
