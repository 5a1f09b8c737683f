/*
 * Pushes values into the activity's compensationAdapter. Kind 0 replaces the whole item list, kind
 * 1 sets the first item's temperature index, and any other kind sets its humidity index.
 */
package app.device.actions

import com.dorvemex.gasdetector.bean.CompensationBean
import com.dorvemex.gasdetector.ui.device.TempHumCompensationActivity

class TempHumValueHandler(
    private val activity: TempHumCompensationActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = value as MutableList<CompensationBean>
                val c = activity.compensationAdapter
                c.items = items
                // A full replacement needs notifyDataSetChanged, since any row may differ.
                activity.compensationAdapter.notifyDataSetChanged()
            }

            1 -> {
                val newTempIndex = (value as Number).toInt()
                // Kinds 1 and 2 require a non-empty item list and a Number value, and they refresh
                // only position 0.
                val first = activity.compensationAdapter.items[0] as CompensationBean
                first.tempIndex = newTempIndex
                activity.compensationAdapter.notifyItemRangeChanged(0, 1, null)
            }

            else -> {
                val newHumIndex = (value as Number).toInt()
                val first = activity.compensationAdapter.items[0] as CompensationBean
                first.humIndex = newHumIndex
                activity.compensationAdapter.notifyItemRangeChanged(0, 1, null)
            }
        }
    }
}
