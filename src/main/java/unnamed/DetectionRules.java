/*
 * Declares a fixed table of operator rules. Each entry pairs an operator name, a set of names or a
 * name pattern with the ordered checks a function must pass to count as that operator. The table
 * is built once, when the class is loaded.
 */
package unnamed;

import java.util.List;

public abstract class DetectionRules
{
	/**
	 * There are nineteen rules. The value-parameter count grows with each accessor: get takes 1,
	 * set 2, getValue 2 and setValue 3, so each setter takes one argument more than its getter.
	 * equals is the only rule limited to MemberKindCheck.MEMBER, and every other rule accepts
	 * MEMBER_OR_EXTENSION. contains and hasNext carry ReturnsBooleanCheck, compareTo carries
	 * ReturnsIntCheck, and the assignment operators carry ReturnsUnitCheck. set, equals and
	 * inc/dec add a further ReflectionFunctions check after their list. The last rule matches
	 * names through COMPONENT_REGEX instead of a name list, and uses NoAdditionalCheck.
	 */
	public static final List RULES = ListUtils.listOf(new OperatorRule[] {
		new OperatorRule(OperatorNames.GET, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, new ValueParameterCountCheck(1)}),
		new OperatorRule(OperatorNames.SET, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, new ValueParameterCountCheck(2)}, ReflectionFunctions.SET_CHECK),
		new OperatorRule(OperatorNames.GET_VALUE, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS, new ValueParameterCountCheck(2), ValueParameterCheck.KPROPERTY_PARAMETER}),
		new OperatorRule(OperatorNames.SET_VALUE, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS, new ValueParameterCountCheck(3), ValueParameterCheck.KPROPERTY_PARAMETER}),
		new OperatorRule(OperatorNames.PROVIDE_DELEGATE, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS, new ValueParameterCountCheck(), ValueParameterCheck.KPROPERTY_PARAMETER}),
		new OperatorRule(OperatorNames.INVOKE, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION}),
		new OperatorRule(OperatorNames.CONTAINS, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.SINGLE_VALUE_PARAMETER, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS, ReturnsBooleanCheck.INSTANCE}),
		new OperatorRule(OperatorNames.ITERATOR, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.NO_VALUE_PARAMETERS}),
		new OperatorRule(OperatorNames.NEXT, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.NO_VALUE_PARAMETERS}),
		new OperatorRule(OperatorNames.HAS_NEXT, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.NO_VALUE_PARAMETERS, ReturnsBooleanCheck.INSTANCE}),
		new OperatorRule(OperatorNames.RANGE_TO, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.SINGLE_VALUE_PARAMETER, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS}),
		new OperatorRule(OperatorNames.RANGE_UNTIL, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.SINGLE_VALUE_PARAMETER, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS}),
		new OperatorRule(OperatorNames.EQUALS, new OperatorCheck[] {MemberKindCheck.MEMBER}, ReflectionFunctions.EQUALS_CHECK),
		new OperatorRule(OperatorNames.COMPARE_TO, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, ReturnsIntCheck.INSTANCE, NoOrSingleParameterCheck.SINGLE_VALUE_PARAMETER, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS}),
		new OperatorRule(OperatorNames.BINARY_OPERATIONS, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.SINGLE_VALUE_PARAMETER, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS}),
		new OperatorRule(OperatorNames.UNARY_OPERATIONS, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.NO_VALUE_PARAMETERS}),
		new OperatorRule(ListUtils.listOf(new SimpleName[] {OperatorNames.INC, OperatorNames.DEC}), new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION}, ReflectionFunctions.INC_DEC_CHECK),
		new OperatorRule(OperatorNames.ASSIGNMENT_OPERATIONS, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, ReturnsUnitCheck.INSTANCE, NoOrSingleParameterCheck.SINGLE_VALUE_PARAMETER, ValueParameterCheck.NO_DEFAULTS_OR_VARARGS}),
		new OperatorRule(null, OperatorNames.COMPONENT_REGEX, null, NoAdditionalCheck.INSTANCE, new OperatorCheck[] {MemberKindCheck.MEMBER_OR_EXTENSION, NoOrSingleParameterCheck.NO_VALUE_PARAMETERS})
	});
}
