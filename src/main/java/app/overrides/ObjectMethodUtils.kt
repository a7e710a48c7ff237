package app.overrides

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod

// Whether the first parameter of this method is of type java.lang.Object.
private fun JavaMethod.hasObjectParameter(): Boolean =
    ((valueParameters.firstOrNull()?.type as? JavaClassifierType)?.classifier as? JavaClass)?.fqName?.asString() == "java.lang.Object"

private fun isObjectMethodOverride(method: JavaMethod): Boolean {
    // Matching goes by name and parameter shape, so overloads such as toString(Int) or a
    // parameterless equals() are not treated as Object methods.
    return when (method.name.asString()) {
        "toString", "hashCode" -> method.valueParameters.isEmpty()
        "equals" -> method.hasObjectParameter()
        else -> false
    }
}

// Matches toString(), hashCode() and equals(Object) declared in an interface.
fun JavaMember.isObjectOverride(): Boolean {
    return containingClass.isInterface && this is JavaMethod && isObjectMethodOverride(this)
}
