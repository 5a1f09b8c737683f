package errors

/**
 * An upload that failed on this side (no connection, bad request).
 */
class ClientError(message: String?) : Exception(message)
