package service

/**
 * A client of a bound service; [service] is the remote interface once connected.
 */
open class ServiceClient(@JvmField val service: ServiceInterface?)
