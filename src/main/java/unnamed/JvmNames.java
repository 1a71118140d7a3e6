/*
 * Holds JVM class ids for the reflection layer and builds getter names: getterName returns a name
 * unchanged when b accepts it, and otherwise puts "get" before its NameUtils.capitalizeAsciiOnly
 * form.
 */
package unnamed;

public abstract class JvmNames {
    public static final ClassId repeatableContainerClassId;
    public static final QualifiedName jvmFieldClassId = new QualifiedName("kotlin.jvm.JvmField");

    static {
        ClassIdFactory.topLevel(jvmFieldClassId);
        ClassIdFactory.topLevel(new QualifiedName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"));
        repeatableContainerClassId = ClassIdFactory.fromInternalName("kotlin/jvm/internal/RepeatableContainer", false);
    }

    // True when the name starts with the prefix and its third character is not a lowercase ASCII letter.
    public static final boolean b(String name) {
        name.getClass();
        return Strings.startsWith(name, "", false) && name.length() != 2 && (CharComparisons.compare(97, name.charAt(2)) > 0 || CharComparisons.compare(name.charAt(2), 122) > 0);
    }

    public static final String getterName(String str) {
        str.getClass();
        if (b(str)) {
            return str;
        }
        // For "name", b is false because the third character 'm' is a lowercase letter, so the
        // result is "get" followed by capitalizeAsciiOnly("name").
        return "get".concat(NameUtils.capitalizeAsciiOnly(str));
    }
}
