/*
 * Converts 53 dp to whole pixels with the system display metrics, dropping any fraction.
 */
package app.device.actions
import android.util.TypedValue
import android.content.res.Resources

/** 53dp 换算后的像素值 */
object FiftyThreeDpProvider : Function0<Int> {
    override fun invoke() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 53.0f, Resources.getSystem().displayMetrics).toInt()
}
