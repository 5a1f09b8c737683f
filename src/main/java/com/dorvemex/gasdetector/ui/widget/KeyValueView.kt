/*
 * Inflates a row of an icon, a title TextView and a value TextView into this ConstraintLayout and
 * styles them from the KeyValueView attributes. The init block reads both texts, both colors, both
 * sizes and the icon flag, recycles the array, inflates and binds the views, and then applies the
 * values through the title and hint setters. Because hint reads the value TextView directly, text
 * set through hintView is what hint returns.
 */
package com.dorvemex.gasdetector.ui.widget

import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.databinding.ItemKeyValueBinding as KeyValueBinding
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.res.Resources

class KeyValueView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Assigned in init before any setter runs, since both title and hint write through it.
     */
    private val binding: KeyValueBinding

    var title: String = ""
        set(value) {
            field = value
            binding.title.text = value
        }

    val hintView: TextView
        get() = binding.value

    /**
     * The getter ignores the backing field and returns the TextView's current text.
     */
    var hint: String = ""
        get() = binding.value.text.toString()
        set(value) {
            field = value
            binding.value.text = value
        }

    init {
        val typeArray =
            context.obtainStyledAttributes(attributeSet, com.dorvemex.gasdetector.R.styleable.KeyValueView, defStyleAttr, 0)
        // Index map used here: 4 title text, 0 value text, 5 and 1 colors, 6 and 2 sizes, 3 icon
        // flag.
        val keyStr = typeArray.getString(4) ?: ""
        val valueString = typeArray.getString(0) ?: ""

        // A color resource goes through ColorResolver; otherwise getColor is used, and -1 means
        // opaque white when the attribute is absent.
        val keyColor = typeArray.getResourceId(5, -1)
            .let {
                if (it != -1 && context.resources.getResourceTypeName(it) == "color") ColorResolver.getColor(context, it)
                else typeArray.getColor(5, -1)
            }
        val hitTextColor = typeArray.getResourceId(1, -1)
            .let {
                if (it != -1 && context.resources.getResourceTypeName(it) == "color") ColorResolver.getColor(context, it)
                else typeArray.getColor(1, -1)
            }
        // Both sizes default to 15dp from the system display metrics, e.g. 45 px at density 3.0,
        // and are applied as pixels below.
        val keyTextSize = typeArray.getDimensionPixelSize(
            6,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
        )
        val hitTextSize = typeArray.getDimensionPixelSize(
            2,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
        )
        // The icon shows unless the attribute is explicitly false.
        val canIconShow = typeArray.getBoolean(3, true)

        typeArray.recycle()

        // attachToRoot is true, so root is this view and the ConstraintLayout cast holds.
        val root = LayoutInflater.from(context)
            .inflate(2131558497, this, true)
        // Each missing view fails at once with an exception naming the resource.
        val iconView = root.findViewById<View>(2131362057) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362057))
        val titleView = root.findViewById<View>(2131362486) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362486))
        val valueView = root.findViewById<View>(2131362538) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362538))
        binding = KeyValueBinding(root as ConstraintLayout, iconView, titleView, valueView)

        title = keyStr
        binding.title.setTextColor(keyColor)
        // The title takes the size read from index 6; the value takes the size from index 2.
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize.toFloat())

        // Goes through the hint setter, which writes binding.value, so it must come after binding
        // is assigned.
        hint = valueString
        binding.value.setTextColor(hitTextColor)
        binding.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, hitTextSize.toFloat())

        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        binding.icon.visibility = if (canIconShow) View.VISIBLE else View.GONE
    }
}
