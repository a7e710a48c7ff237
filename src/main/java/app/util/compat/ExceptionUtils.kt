package app.util.compat

// Matched by name along the class hierarchy, so the class itself need not be on the classpath.
fun Throwable.isProcessCanceled(): Boolean {
    // Walks superclasses until null, so subclasses of that exception also match.
    return generateSequence<Class<*>>(this@isProcessCanceled.javaClass) { it.superclass }
        .any { it.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException" }
}
// Always throws e; the return type lets callers write `throw asRuntimeException(e)`.
fun asRuntimeException(e: Throwable): RuntimeException = throw e
