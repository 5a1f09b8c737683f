/*
 * Shows a UV index reading as a card with the value as an integer, an SPF text, a status icon and
 * an icon row filled by UviContract. The constructor inflates the layout, checks the required
 * children, builds a LayoutUvBinding, sets fixed texts and picks the name size from the stored
 * language. There is no update method: callers set gasValue and then call refresh. refresh shows
 * the reading or "--" and refills the icon row only when the computed status changes.
 */
package com.dorvemex.gasdetector.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.databinding.LayoutUvBinding
import app.gas.indicator.UviContract
import app.device2.DorveMexKvStore as KvStore
import app.listeners.ClickDispatcher
import app.view.util.ViewUtils as LanguageUtils
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener
import language.OptionItem

class GasUviView : ConstraintLayout {

    /**
     * Assigning this changes nothing on screen until refresh is called.
     */
    var gasValue: Float? = null

    var gasDetailListener: ToGasDetailListener? = null

    /**
     * -1 matches no status, so the first reading always fills the icon row.
     */
    private var lastStatus = -1

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is false and the view is then added, so the layout root becomes a single
        // child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_uv, this, false)
        addView(view)

        // Error for a required child view that the inflated layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val iconImage = view.findViewById<ImageView>(2131362069) ?: throw missingView(2131362069)
        val iconLayout = view.findViewById<LinearLayout>(2131362155) ?: throw missingView(2131362155)
        view.findViewById<TextView>(2131362241) ?: throw missingView(2131362241)
        val nameText = view.findViewById<TextView>(2131362494) ?: throw missingView(2131362494)
        val unitText = view.findViewById<TextView>(2131362526) ?: throw missingView(2131362526)
        val valueText = view.findViewById<TextView>(2131362538) ?: throw missingView(2131362538)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout

        // Must be set before the refresh at the end of this constructor.
        binding = LayoutUvBinding(root, iconImage, iconLayout, nameText, unitText, valueText)
        valueText.setTypeface(ResourcesCompat.getFont(context, R.font.digit_number))

        unitText.text = "SPF"
        nameText.text = UviContract.getShortName(context)

        root.setOnClickListener(ClickDispatcher(this, 12))

        // Read once, so a later language change does not resize the name on this view. The ZH_HANS
        // locale gets 20 dp; every other locale gets 30 dp.
        var localeForId = LanguageUtils.localeForId(KvStore.languageId)
        if (OptionItem.ZH_HANS == localeForId) {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        } else {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
        }

        refresh()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    fun refresh() {
        gasValue?.let {
            binding.unitText.visibility = VISIBLE
            binding.iconImage.visibility = VISIBLE
            binding.iconLayout.visibility = VISIBLE

            // Replaces the fixed "SPF" text from the constructor with UviContract's text for each
            // reading.
            binding.unitText.text = UviContract.buildSpfText(context, it, 12f, 18f)
            // toInt truncates toward zero, e.g. 7.9 shows as 7.
            binding.valueText.text = it.toInt().toString()

            val sections = UviContract.uviSections
            val status = UviContract.getStatus(it, sections)
            // status indexes uviIconIds, so the array needs an entry for each status getStatus can
            // return. The icon updates on every refresh, unlike the row below.
            binding.iconImage.setImageResource(UviContract.uviIconIds[status])

            val currentStatus = UviContract.getStatus(it, sections)
            // A new value within the same status keeps the existing icon row.
            if (currentStatus != lastStatus) {
                lastStatus = currentStatus
                UviContract.fillIconLayout(
                    context,
                    binding.iconLayout,
                    it,
                    30f,
                    10f,
                    sections
                )
            }
        } ?: run {
            binding.unitText.visibility = GONE
            binding.iconImage.visibility = GONE
            binding.iconLayout.visibility = GONE
            // valueText stays visible to show "--". lastStatus is not reset, so a returning
            // reading with the same status does not refill the row.
            binding.valueText.text = "--"
        }
    }

    private lateinit var binding: LayoutUvBinding

    companion object {
        const val defaultValue = 0
    }
}
