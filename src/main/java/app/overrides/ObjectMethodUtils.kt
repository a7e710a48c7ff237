package app.overrides

// Whether the first parameter of this method is of type java.lang.Object.
private fun FunctionDescriptor.hasObjectParameter(): Boolean =
    ((valueParameters.firstOrNull()?.type as? ClassType)?.classifier as? ClassDescriptor)?.fqName?.asString() == "java.lang.Object"

private fun isObjectMethodOverride(f: FunctionDescriptor): Boolean {
    // Matching goes by name and parameter shape, so overloads such as toString(Int) or a
    // parameterless equals() are not treated as Object methods.
    return when (f.name.asString()) {
        "toString", "hashCode" -> f.valueParameters.isEmpty()
        "equals" -> f.hasObjectParameter()
        else -> false
    }
}

// Matches toString(), hashCode() and equals(Object) declared in an interface.
fun DeclarationDescriptor.isObjectOverride(): Boolean {
    return containingClass.isInterface && this is FunctionDescriptor && isObjectMethodOverride(this)
}
