package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class DetectionRules
{
	public static final List RULES = ListUtils.listOf((new OperatorRule[] {
		(new OperatorRule(OperatorNames.i, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, new ValueParameterCountCheck(1)}))),
		(new OperatorRule(OperatorNames.j, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, new ValueParameterCountCheck(2)}), ReflectionFunctions.g0)),
		(new OperatorRule(OperatorNames.a, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, ValueParameterCheck.c, new ValueParameterCountCheck(2), ValueParameterCheck.b}))),
		(new OperatorRule(OperatorNames.b, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, ValueParameterCheck.c, new ValueParameterCountCheck(3), ValueParameterCheck.b}))),
		(new OperatorRule(OperatorNames.c, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, ValueParameterCheck.c, new ValueParameterCountCheck(), ValueParameterCheck.b}))),
		(new OperatorRule(OperatorNames.g, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e}))),
		(new OperatorRule(OperatorNames.f, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c, ReturnsBooleanCheck.c}))),
		(new OperatorRule(OperatorNames.h, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d}))),
		(new OperatorRule(OperatorNames.k, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d}))),
		(new OperatorRule(OperatorNames.l, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d, ReturnsBooleanCheck.c}))),
		(new OperatorRule(OperatorNames.p, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c}))),
		(new OperatorRule(OperatorNames.q, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c}))),
		(new OperatorRule(OperatorNames.d, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.d}), ReflectionFunctions.h0)),
		(new OperatorRule(OperatorNames.e, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, ReturnsIntCheck.c, NoOrSingleParameterCheck.e, ValueParameterCheck.c}))),
		(new OperatorRule((Set) OperatorNames.s, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c}))),
		(new OperatorRule((Set) OperatorNames.r, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d}))),
		(new OperatorRule(ListUtils.listOf(new SimpleName[] {OperatorNames.n, OperatorNames.o}), (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e}), ReflectionFunctions.i0)),
		(new OperatorRule((Set) OperatorNames.t, (OperatorCheck[]) (new OperatorCheck[] {MemberKindCheck.e, ReturnsUnitCheck.c, NoOrSingleParameterCheck.e, ValueParameterCheck.c}))),
		(new OperatorRule(null, OperatorNames.m, null, NoAdditionalCheck.j0, (OperatorCheck[]) Arrays.copyOf(new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d}, 2)))
	}));
}
