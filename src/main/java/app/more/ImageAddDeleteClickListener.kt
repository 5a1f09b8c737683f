package app.more

import android.view.View
import app.devices.adapter.DeviceAdapter
import app.more.UriViewHolder

class ImageAddDeleteClickListener(
    private val adapter: DeviceAdapter,
    private val viewHolder: UriViewHolder,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Mode 0 deletes and other modes add, with viewHolder.bindingAdapterPosition as the position; nothing happens
     * unless the extra is a listener.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                (adapter.extra as FeedbackImagePickerListener?)?.onItemDelete(viewHolder.bindingAdapterPosition)
            }

            else -> {
                (adapter.extra as FeedbackImagePickerListener?)?.onItemAdd(viewHolder.bindingAdapterPosition)
            }
        }
    }
}
