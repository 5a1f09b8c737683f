/*
 * Each invoke returns a new OtaUtils; callers share no instance.
 */
package app.ota3

object OtaUtilsProvider : () -> OtaUtils {
    // invoke 运算符重载
    override fun invoke(): OtaUtils {
        return OtaUtils()
    }
}
