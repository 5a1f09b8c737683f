/*
 * Inflates a row with a title TextView and a SwitchMaterial into this ConstraintLayout, and
 * exposes the switch's checked state and listeners. The init block reads the title text, color and
 * size from the KeySwitchView styled attributes, then inflates and binds the views, and only then
 * applies the title. Callers either watch check changes with setOnCheckChangeListener or swap that
 * for a plain click listener with setOnSwitchBtnListener.
 */
package com.dorvemex.gasdetector.ui.widget

import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.databinding.ItemKeySwitchBinding
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import android.view.View
import android.content.res.Resources

class KeySwitchView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Assigned once in init after both views are found; every accessor reads through it.
     */
    private val binding: ItemKeySwitchBinding

    /**
     * The empty initial value is a field initializer and does not run the setter, so binding is
     * not touched before init assigns it.
     */
    var title: String = ""
        set(value) {
            field = value
            (binding.title as TextView).text = value
        }
    val switchView: SwitchMaterial
        get() = binding.switchView as SwitchMaterial

    fun isSwitchChecked(): Boolean {
        return (binding.switchView as SwitchMaterial).isChecked
    }

    fun setOnCheckChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        (binding.switchView as SwitchMaterial).setOnCheckedChangeListener(listener)
    }

    /**
     * Removes any check-change listener first, so taps report only through the click callback.
     */
    fun setOnSwitchBtnListener(listener: OnClickListener) {
        (binding.switchView as SwitchMaterial).run {
            setOnCheckedChangeListener(null)
            setOnClickListener(listener)
        }
    }


    /**
     * Through CompoundButton, an attached check-change listener is called when this changes the
     * state.
     */
    fun setSwitchChecked(isChecked: Boolean) {
        (binding.switchView as SwitchMaterial).isChecked = isChecked
    }

    init {
        val typeArray =
            context.obtainStyledAttributes(attributeSet, com.dorvemex.gasdetector.R.styleable.KeySwitchView, defStyleAttr, 0)

        val keyStr = typeArray.getString(0) ?: ""
        // A color resource reference goes through ColorResolver; a literal or a non-color resource
        // falls back to getColor, whose default -1 is opaque white.
        val keyColor = typeArray.getResourceId(1, -1).let {
            if (it != -1 && context.resources.getResourceTypeName(it) == "color") ColorResolver.getColor(context, it)
            else typeArray.getColor(1, -1)
        }

        // Defaults to 15dp from the system display metrics, e.g. 45 px at density 3.0.
        val keyTextSize = typeArray.getDimensionPixelSize(
            2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
        )

        typeArray.recycle()

        // attachToRoot is true, so the returned root is this view, which is why the later cast to
        // ConstraintLayout holds.
        val root = LayoutInflater.from(context)
            .inflate(2131558496, this, true)
        // A missing view fails at once with an exception naming the resource.
        val switchButton = root.findViewById<View>(2131362371) as SwitchMaterial?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362371))
        val titleView = root.findViewById<View>(2131362486) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362486))
        binding = ItemKeySwitchBinding(root as ConstraintLayout, switchButton, titleView)

        title = keyStr
        titleView.setTextColor(keyColor)
        // Uses COMPLEX_UNIT_PX because keyTextSize is already in pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyTextSize.toFloat())

    }
}
