package app.exception

/**
 * A successful API response without a body (or whose body maps to no model); [source] describes
 * the raw response.
 */
class EmptyResponseException(val source: String) : ApiResponseException("Empty response body: $source")
