package app.device.actions

import app.device2.CustomKvStore
import com.dorvemex.gasdetector.ui.device.AlarmLevelSettingActivity
import com.dorvemex.gasdetector.ui.device.HourlyPressureTendencySetActivity
import androidx.core.graphics.ColorUtils as ValueMath
import java.util.function.Consumer
import kotlin.math.roundToInt

/** 设备模块 Lambda 适配器 */
class DeviceLambda(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * The kind picks both the target type and the argument type. A mismatched pair throws
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Needs at least two entries. Index 0 fills the low alarm field and index 1 fills
            // the high one.
            val parts = p1 as IntArray
            val activity = target as AlarmLevelSettingActivity
            activity.binding.tvLowAlarm.setText(parts[0].toString())
            activity.binding.tvHighAlarm.setText(parts[1].toString())
        }
        1 -> {
            val cur = p1 as Int
            val activity = target as HourlyPressureTendencySetActivity
            activity.binding.tendencyView.hint = (cur.toString()) + activity.hourUnit
        }
        2 -> {
            val color = p1 as Int
            var bgColor: Int
            // 透明度百分比换算为 0..255 的 alpha，不透明时直接使用原色，否则叠加到白色上
            val alpha = ((100 - CustomKvStore.appBgAlpha) * 2.55).roundToInt()
            bgColor = alpha.takeIf { it != 255 }?.let { ValueMath.compositeColors(ValueMath.setAlphaComponent(color, it), -0x1) } ?: color
            CustomKvStore.dialogBgColor = bgColor
            (target as Consumer<Int?>).accept(CustomKvStore.dialogBgColor)
        }
        // Returns a placeholder when the element is the collection itself, so printing a
        // collection that contains itself does not recurse.
        3 -> { val it = p1; if (it === target) "(this Collection)" else it.toString() }
        else -> {
            // IntRange.last is inclusive and subSequence's end is exclusive, hence the +1. Range
            // 2..4 on "abcdef" gives "cde".
            val it = p1 as IntRange
            (target as String).subSequence(it.first, it.last + 1).toString()
        }
    }
}
