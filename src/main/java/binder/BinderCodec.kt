package binder

/**
 * Parcel layout shared by binder calls.
 */
object BinderCodec {
    /** The flag of a call that waits for no reply (IBinder.FLAG_ONEWAY). */
    @JvmField
    val flag: Int = 1
}
