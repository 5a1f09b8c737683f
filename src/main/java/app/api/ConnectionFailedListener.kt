package app.api

/**
 * Told when a client built by ViewUtils.buildClientFromOptions fails to connect.
 */
interface ConnectionFailedListener
