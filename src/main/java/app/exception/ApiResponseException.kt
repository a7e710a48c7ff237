package app.exception

/**
 * A successful API response whose body could not be turned into its model.
 */
open class ApiResponseException(val errorMessage: String) : Exception(errorMessage)
