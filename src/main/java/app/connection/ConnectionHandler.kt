package app.connection

/**
 * Connection callbacks and failure listener in one, as ViewUtils.buildClient takes them.
 */
interface ConnectionHandler
