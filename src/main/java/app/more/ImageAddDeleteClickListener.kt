package app.more

import android.view.View
import app.devices.adapter.DeviceAdapter

class ImageAddDeleteClickListener(
    private val adapter: DeviceAdapter<*, *>,
    private val viewHolder: UriViewHolder,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Mode 0 deletes and other modes add, with viewHolder.c() as the position; nothing happens
     * unless the extra is a listener.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                (adapter.getExtra() as FeedbackImagePickerListener?)?.onItemDelete(viewHolder.c())
            }

            else -> {
                (adapter.getExtra() as FeedbackImagePickerListener?)?.onItemAdd(viewHolder.c())
            }
        }
    }
}
