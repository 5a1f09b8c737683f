package app.api

/**
 * Told when a client built by ViewUtils.buildClientFromOptions connects.
 */
interface ConnectionCallbacks
