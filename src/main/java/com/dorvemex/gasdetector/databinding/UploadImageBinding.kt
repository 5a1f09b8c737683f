package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout upload_image: one picked image with its remove button. */
class UploadImageBinding private constructor(
    val root: ConstraintLayout,
    val imageView: ImageView,
    val ivClose: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UploadImageBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UploadImageBinding {
            val root = inflater.inflate(R.layout.upload_image, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): UploadImageBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return UploadImageBinding(root as ConstraintLayout, need(R.id.image_view), need(R.id.iv_close))
        }
    }
}
