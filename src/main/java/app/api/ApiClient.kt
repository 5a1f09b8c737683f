package app.api

/**
 * A client built by ViewUtils.buildClientFromOptions.
 */
interface ApiClient
