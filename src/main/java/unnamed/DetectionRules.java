package unnamed;

import java.util.List;

public abstract class DetectionRules
{
	public static final List RULES = ListUtils.listOf(new OperatorRule[] {
		new OperatorRule(OperatorNames.i, new OperatorCheck[] {MemberKindCheck.e, new ValueParameterCountCheck(1)}),
		new OperatorRule(OperatorNames.j, new OperatorCheck[] {MemberKindCheck.e, new ValueParameterCountCheck(2)}, ReflectionFunctions.g0),
		new OperatorRule(OperatorNames.a, new OperatorCheck[] {MemberKindCheck.e, ValueParameterCheck.c, new ValueParameterCountCheck(2), ValueParameterCheck.b}),
		new OperatorRule(OperatorNames.b, new OperatorCheck[] {MemberKindCheck.e, ValueParameterCheck.c, new ValueParameterCountCheck(3), ValueParameterCheck.b}),
		new OperatorRule(OperatorNames.c, new OperatorCheck[] {MemberKindCheck.e, ValueParameterCheck.c, new ValueParameterCountCheck(), ValueParameterCheck.b}),
		new OperatorRule(OperatorNames.g, new OperatorCheck[] {MemberKindCheck.e}),
		new OperatorRule(OperatorNames.f, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c, ReturnsBooleanCheck.c}),
		new OperatorRule(OperatorNames.h, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d}),
		new OperatorRule(OperatorNames.k, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d}),
		new OperatorRule(OperatorNames.l, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d, ReturnsBooleanCheck.c}),
		new OperatorRule(OperatorNames.p, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c}),
		new OperatorRule(OperatorNames.q, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c}),
		new OperatorRule(OperatorNames.d, new OperatorCheck[] {MemberKindCheck.d}, ReflectionFunctions.h0),
		new OperatorRule(OperatorNames.e, new OperatorCheck[] {MemberKindCheck.e, ReturnsIntCheck.c, NoOrSingleParameterCheck.e, ValueParameterCheck.c}),
		new OperatorRule(OperatorNames.s, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.e, ValueParameterCheck.c}),
		new OperatorRule(OperatorNames.r, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d}),
		new OperatorRule(ListUtils.listOf(new SimpleName[] {OperatorNames.n, OperatorNames.o}), new OperatorCheck[] {MemberKindCheck.e}, ReflectionFunctions.i0),
		new OperatorRule(OperatorNames.t, new OperatorCheck[] {MemberKindCheck.e, ReturnsUnitCheck.c, NoOrSingleParameterCheck.e, ValueParameterCheck.c}),
		new OperatorRule(null, OperatorNames.m, null, NoAdditionalCheck.j0, new OperatorCheck[] {MemberKindCheck.e, NoOrSingleParameterCheck.d})
	});
}
