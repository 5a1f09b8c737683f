package app.binding

/**
 * The client settings handed to ViewUtils.buildClientFromOptions.
 */
open class DeviceItemBinding
