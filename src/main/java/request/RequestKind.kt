package request

/**
 * The kind of HTTP request a DispatchAdapter answers.
 */
class RequestKind
