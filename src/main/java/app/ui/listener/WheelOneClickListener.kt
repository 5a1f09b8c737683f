package app.ui.listener

import android.view.View
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class WheelOneClickListener(val dialog: WheelOneDialog, val index: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Index 0 is cancel; any other index reports the item under the wheel, then closes.
        when (index) {
            0 -> {
                dialog.dismiss()
                dialog.listener?.onCancel()
            }
            else -> {
                dialog.dataList?.get(dialog.index)?.let { dialog.listener?.onConfirm(it) }
                dialog.dismiss()
            }
        }
    }
}
