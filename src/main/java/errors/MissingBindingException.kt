package errors

/**
 * Thrown when a screen's view binding is read before its view exists, or when the screen did not
 * create one.
 */
object MissingBindingException : IllegalStateException("The view binding is missing: read before onCreateView or not created")
