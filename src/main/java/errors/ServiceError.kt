package errors

/**
 * An upload the server refused.
 */
class ServiceError(message: String?) : Exception(message)
