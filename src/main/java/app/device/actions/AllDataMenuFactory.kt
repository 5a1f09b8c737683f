/*
 * Builds a DataMenuDialog whose listener is an AllDataMenuListener bound to the given
 * AllDataActivity, and returns it as Any.
 */
package app.device.actions

import com.dorvemex.gasdetector.ui.device.AllDataActivity
import com.dorvemex.gasdetector.ui.dialog.DataMenuDialog

class AllDataMenuFactory(private val activity: AllDataActivity) : () -> Any {

    override fun invoke(): Any {
        val a = activity
        return DataMenuDialog().apply {
            setListener(AllDataMenuListener(a))
        }
    }
}
