/*
 * Decides how a function's parameter types map to JVM types and compares two functions on that
 * basis. refineCastType maps a parameter's type with the default mode, but maps the nullable form
 * of the type in two cases. The first is a single-argument remove taking int that overrides a
 * collection remove whose parameter maps to Object. The second is a single-argument function of a
 * class with a value representation whose parameter is that same class. isDifferentInstanceOf
 * pairs the parameters of two functions and uses refineCastType to report whether any pair differs
 * in being primitive.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;

public abstract class CastComparator {

  /**
   * Returns false unless second is a DerivedFunction and first is a FunctionMember; the size and
   * getClass calls on the lists below only force null checks.
   */
  public static boolean isDifferentInstanceOf(CallableMember first, CallableMember second) {
    first.getClass();
    second.getClass();
    if (!(second instanceof DerivedFunction) || !(first instanceof FunctionMember)) {
      return false;
    }
    List<ValueParameter> secondParams = ((DerivedFunction) second).getValueParameters();
    secondParams.size();
    List<ValueParameter> firstParams = ((FunctionMember) first).getValueParameters();
    firstParams.size();
    List<ValueParameter> secondBaseParams = ((DerivedFunction) second).getBaseFunction().getValueParameters();
    secondBaseParams.getClass();
    List<ValueParameter> firstOriginalParams = ((FunctionMember) first).getOriginal().getValueParameters();
    firstOriginalParams.getClass();
    // Pairs the second function's base parameters with the first function's original parameters by
    // position; if, say, one position maps to primitive int on one side and to an object type on
    // the other, the method returns true at once, and it returns false only when every pair
    // agrees.
    for (Pair pair : ListUtils.zip(secondBaseParams, firstOriginalParams)) {
      ValueParameter secondParam = (ValueParameter) pair.getFirst();
      ValueParameter firstParam = (ValueParameter) pair.getSecond();
      secondParam.getClass();
      boolean secondIsPrimitive = CastComparator.refineCastType((FunctionMember) second, secondParam) instanceof JvmPrimitiveType;
      firstParam.getClass();
      boolean firstIsPrimitive = CastComparator.refineCastType((FunctionMember) first, firstParam) instanceof JvmPrimitiveType;
      if (secondIsPrimitive != firstIsPrimitive) {
        return true;
      }
    }
    return false;
  }

  public static JvmType refineCastType(FunctionMember functionDescriptor, ValueParameter parameter) {
    // Every mapping below uses this default mode, so results differ only in whether the type is
    // made nullable first.
    TypeMappingMode typeMappingMode = TypeMappingMode.DEFAULT;
    functionDescriptor.getClass();
    // This branch applies only to a one-parameter function named remove whose root override is not
    // declared in an ExternalClass and that FunctionChecks.isSpecial does not flag.
    if (CharComparisons.areEqual(functionDescriptor.getName().asString(), "remove")
        && functionDescriptor.getValueParameters().size() == 1
        && !(DescriptorUtils.findRootOverride(functionDescriptor).getContainingDeclaration() instanceof ExternalClass)
        && !FunctionChecks.isSpecial(functionDescriptor)) {
          List<ValueParameter> originalParams = functionDescriptor.getOriginal().getValueParameters();
          originalParams.getClass();
          ValueParameter parameterDescriptor = (ValueParameter) ListUtils.first(originalParams);
          TypeReference type = parameterDescriptor.getType();
          type.getClass();
          JvmType mappedType = (JvmType) JvmTypeMapper.mapType(type, JvmTypeFactory.INSTANCE, typeMappingMode);
          JvmPrimitiveType primitiveType = null;
          if (mappedType instanceof JvmPrimitiveType) {
            primitiveType = (JvmPrimitiveType) mappedType;
          }
          // A non-primitive mapping leaves null here, which never equals INT, so only a parameter
          // mapped to primitive int goes on to the override check.
          if ((primitiveType != null ? primitiveType.kind : null) == PrimitiveKind.INT) {
            FunctionMember parentDescriptor = SpecialOverrides.findOverridden(functionDescriptor);
            if (parentDescriptor != null) {
              List<ValueParameter> parentParams = parentDescriptor.getOriginal().getValueParameters();
              parentParams.getClass();
              parameterDescriptor = (ValueParameter) ListUtils.first(parentParams);
              TypeReference parentType = parameterDescriptor.getType();
              parentType.getClass();
              JvmType parentMappedType = (JvmType) JvmTypeMapper.mapType(parentType, JvmTypeFactory.INSTANCE, typeMappingMode);
              Declaration container = parentDescriptor.getContainingDeclaration();
              container.getClass();
              QualifiedName containerName = DeclarationNames.qualifiedNameOf(container);
              containerName.getClass();
              // The overridden function must belong to the known collection type and its parameter
              // must map to java/lang/Object; if any check in this branch fails, control falls
              // through to the general rules below instead of returning.
              if (containerName.equals(KnownNames.COLLECTION.qualifiedName) && (parentMappedType instanceof JvmObjectType)) {
                String internalName = ((JvmObjectType) parentMappedType).internalName;
                if (internalName.equals("java/lang/Object")) {
                  TypeReference parameterType = parameter.getType();
                  parameterType.getClass();
                  // Maps the nullable form of the given parameter's type, not of the first
                  // original parameter used in the checks above.
                  return (JvmType) JvmTypeMapper.mapType(TypeUtils.makeNullable(parameterType), JvmTypeFactory.INSTANCE, typeMappingMode);
                }
              }
            }
          }
        }
    // Functions with other than exactly one parameter, and functions not declared in a class, get
    // the plain mapping.
    if (functionDescriptor.getValueParameters().size() != 1) {
      TypeReference parameterType = parameter.getType();
      parameterType.getClass();
      return (JvmType) JvmTypeMapper.mapType(parameterType, JvmTypeFactory.INSTANCE, typeMappingMode);
    }
    Declaration declaration = functionDescriptor.getContainingDeclaration();
    ClassDeclaration functionClass = declaration instanceof ClassDeclaration ? (ClassDeclaration) declaration : null;
    if (functionClass == null) {
      TypeReference parameterType = parameter.getType();
      parameterType.getClass();
      return (JvmType) JvmTypeMapper.mapType(parameterType, JvmTypeFactory.INSTANCE, typeMappingMode);
    }
    List<ValueParameter> valueParameters = functionDescriptor.getValueParameters();
    valueParameters.getClass();
    Classifier classifier = ((ValueParameter) ListUtils.first(valueParameters)).getType().getConstructor().getClassifier();
    ClassDeclaration parameterClass = classifier instanceof ClassDeclaration ? (ClassDeclaration) classifier : null;
    // The nullable mapping needs all three conditions: the first parameter's classifier is a
    // class, the containing class has a value representation, and both classes share one qualified
    // name, as in a method of such a class that takes an instance of the same class.
    if (parameterClass != null && FunctionChecks.getValueRepresentation(functionClass) != null
        && DescriptorUtils.getQualifiedName(functionClass).equals(DescriptorUtils.getQualifiedName(parameterClass))) {
      TypeReference parameterType = parameter.getType();
      parameterType.getClass();
      return (JvmType) JvmTypeMapper.mapType(TypeUtils.makeNullable(parameterType), JvmTypeFactory.INSTANCE, typeMappingMode);
    }
    TypeReference parameterType = parameter.getType();
    parameterType.getClass();
    // Every remaining case maps the parameter's type as declared.
    return (JvmType) JvmTypeMapper.mapType(parameterType, JvmTypeFactory.INSTANCE, typeMappingMode);
  }
}
