package service

import binder.BinderHolder

/**
 * The remote interface of a bound service.
 */
interface ServiceInterface : BinderHolder
