package messages

import androidx.customview.poolingcontainer.PoolingContainerListener

/** Message texts and the listener cast used by app.view.util.ViewUtils. */
object VersionHeaderUtils {

    /** Joins the parts in order. Example: ("Expected size ", 4, " got ", 8, " (0x") gives "Expected size 4 got 8 (0x". */
    @JvmStatic
    fun buildMessage(vararg parts: Any?): String = parts.joinToString("")

    /** Example: (3, 9, "start=", " end=") gives "start=3 end=9". */
    @JvmStatic
    fun formatRange(start: Int, end: Int, prefix: String, separator: String): String = prefix + start + separator + end

    /** Example: (12, "end=") gives "end=12". */
    @JvmStatic
    fun formatOverread(position: Int, prefix: String): String = prefix + position

    /** A holder item as the listener it is. */
    @JvmStatic
    fun castItem(item: Any?): PoolingContainerListener = item as PoolingContainerListener
}
