/*
 * Binds the feedback layout: title bar wrapper, content input, image list, email and name rows,
 * log checkbox and label, and submit text. The constructor is private, so instances come only from
 * bind, called directly or through either inflate overload.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/** View binding of layout activity_feedback: text, images, contact rows, log box and submit. */
class ActivityFeedbackBinding private constructor(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val etContent: EditText,
    val rvImages: RecyclerView,
    val emailView: KeyValueView,
    val nameView: KeyValueView,
    val cbUploadLog: CheckBox,
    val tvUploadLog: TextView,
    val tvSubmit: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFeedbackBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityFeedbackBinding {
            // attachToRoot is false so that inflate returns the layout root for bind. The parent,
            // if any, is used for layout params and gets the root only when attachToParent is
            // true.
            val root = inflater.inflate(R.layout.activity_feedback, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityFeedbackBinding {
            // need throws NullPointerException naming the id when a view is absent. Each view's
            // type is inferred from the constructor slot it fills, in order.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ActivityFeedbackBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)),
                need(R.id.et_content), need(R.id.rv_images), need(R.id.email_view), need(R.id.name_view),
                need(R.id.cb_upload_log), need(R.id.tv_upload_log), need(R.id.tv_submit))
        }
    }
}
