package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public abstract class CastComparator {

  public static boolean isDifferentInstanceOf(CallableMember first, CallableMember second) {
    first.getClass();
    second.getClass();
    if (!(second instanceof DerivedFunction) || !(first instanceof FunctionMember)) {
      return false;
    }
    List<ValueParameter> firstParams = ((DerivedFunction) second).getValueParameters();
    firstParams.size();
    List<ValueParameter> secondParams = ((FunctionMember) first).getValueParameters();
    secondParams.size();
    List<ValueParameter> s = ((DerivedFunction) second).getBaseFunction().getValueParameters();
    s.getClass();
    List<ValueParameter> f = ((FunctionMember) first).getOriginal().getValueParameters();
    f.getClass();
    for (Pair pair : (ArrayList<Pair>) ListUtils.zip(s, f)) {
      ValueParameter secondParam = (ValueParameter) pair.getFirst();
      ValueParameter firstParam = (ValueParameter) pair.getSecond();
      secondParam.getClass();
      boolean z = CastComparator.refineCastType((FunctionMember) second, secondParam) instanceof JvmPrimitiveType;
      boolean isInstance = z;
      firstParam.getClass();
      boolean z2 = CastComparator.refineCastType((FunctionMember) first, firstParam) instanceof JvmPrimitiveType;
      boolean isInstance2 = z2;
      if (isInstance != isInstance2) {
        return true;
      }
    }
    return false;
  }

  public static JvmType refineCastType(FunctionMember functionDescriptor, ValueParameter firstParam) {
    TypeMappingMode typeMappingMode = TypeMappingMode.DEFAULT;
    functionDescriptor.getClass();
    if (CharComparisons.areEqual(((NamedDeclaration) functionDescriptor).getName().asString(), "remove")
        && functionDescriptor.getValueParameters().size() == 1
        && !(DescriptorUtils.findRootOverride(functionDescriptor).getContainingDeclaration() instanceof ExternalClass)
        && !FunctionChecks.isSpecial(functionDescriptor)) {
          List<ValueParameter> list = functionDescriptor.getOriginal().getValueParameters();
          list.getClass();
          ValueParameter parameterDescriptor = (ValueParameter) ListUtils.first(list);
          TypeReference type = parameterDescriptor.getType();
          type.getClass();
          JvmType it = (JvmType) JvmTypeMapper.mapType(type, JvmTypeFactory.INSTANCE, typeMappingMode);
          JvmPrimitiveType primitiveType = null;
          if (it instanceof JvmPrimitiveType) {
            primitiveType = (JvmPrimitiveType) it;
          }
          if ((primitiveType != null ? primitiveType.kind : null) == PrimitiveKind.INT) {
            FunctionMember parentDescriptor = SpecialOverrides.findOverridden(functionDescriptor);
            if (parentDescriptor != null) {
              List<ValueParameter> list2 = parentDescriptor.getOriginal().getValueParameters();
              list2.getClass();
              parameterDescriptor = (ValueParameter) ListUtils.first(list2);
              TypeReference type2 = parameterDescriptor.getType();
              type2.getClass();
              JvmType it2 = (JvmType) JvmTypeMapper.mapType(type2, JvmTypeFactory.INSTANCE, typeMappingMode);
              Declaration container = parentDescriptor.getContainingDeclaration();
              container.getClass();
              QualifiedName containerName = DeclarationNames.qualifiedNameOf(container);
              containerName.getClass();
              if (containerName.equals(KnownNames.COLLECTION.qualifiedName) && (it2 instanceof JvmObjectType)) {
                String computeInternalName = ((JvmObjectType) it2).internalName;
                if (computeInternalName.equals("java/lang/Object")) {
                  TypeReference type3 = firstParam.getType();
                  type3.getClass();
                  return (JvmType) JvmTypeMapper.mapType(TypeUtils.makeNullable(type3), JvmTypeFactory.INSTANCE, typeMappingMode);
                }
              }
            }
          }
        }
    if (functionDescriptor.getValueParameters().size() != 1) {
      TypeReference type4 = firstParam.getType();
      type4.getClass();
      return (JvmType) JvmTypeMapper.mapType(type4, JvmTypeFactory.INSTANCE, typeMappingMode);
    }
    Declaration declaration = functionDescriptor.getContainingDeclaration();
    ClassDeclaration functionClass = declaration instanceof ClassDeclaration ? (ClassDeclaration) declaration : null;
    if (functionClass == null) {
      TypeReference type5 = firstParam.getType();
      type5.getClass();
      return (JvmType) JvmTypeMapper.mapType(type5, JvmTypeFactory.INSTANCE, typeMappingMode);
    }
    List<ValueParameter> list3 = functionDescriptor.getValueParameters();
    list3.getClass();
    Classifier classifier = ((ValueParameter) ListUtils.first(list3)).getType().getConstructor().getClassifier();
    ClassDeclaration parameterClass = classifier instanceof ClassDeclaration ? (ClassDeclaration) classifier : null;
    if (parameterClass != null && FunctionChecks.getValueRepresentation(functionClass) != null
        && DescriptorUtils.getQualifiedName(functionClass).equals(DescriptorUtils.getQualifiedName(parameterClass))) {
      TypeReference type6 = firstParam.getType();
      type6.getClass();
      return (JvmType) JvmTypeMapper.mapType(TypeUtils.makeNullable(type6), JvmTypeFactory.INSTANCE, typeMappingMode);
    }
    TypeReference type7 = firstParam.getType();
    type7.getClass();
    return (JvmType) JvmTypeMapper.mapType(type7, JvmTypeFactory.INSTANCE, typeMappingMode);
  }
}
