/*
 * Shows a barometric pressure card with three tabs: tab 0 shows the recent view, tab 1 the
 * tendency view and tab 2 a third content view. Init inflates the layout, checks that each
 * required child exists, builds the binding, routes every clickable child to onClick, selects tab
 * 0 and sizes the title by language. onClick sends title taps to toGasDetail with the barometric
 * pressure code, tab taps to selectTab and bottom-text taps to onBottomClick. setCardListener
 * hands one listener to this card and both child views, and until it is called, taps on the title
 * and bottom text do nothing.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.GasBaroBinding
import app.gas.GasType
import app.util.ResultUtils
import app.view.util.ViewUtils
import app.device2.DorveMexKvStore as KvStore
import language.OptionItem
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.interfaces.OnBarometricCardListener

class GasBaroView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr),View.OnClickListener {

    val binding: GasBaroBinding
    /**
     * -1 means no tab has been shown yet, so the first selectTab call skips the indicator
     * animation.
     */
    private var currentTab = -1
    private var cardListener: OnBarometricCardListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.gas_baro, this, false)
        this.addView(view)

        // A required child view that is missing is reported by its resource name
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // These children are only checked for presence and are not stored in the binding.
        if ((view.findViewById<View>(2131361945) as View?) == null) throw missingView(2131361945)
        val tabIndicator = view.findViewById<View>(2131362063) as ImageView?
            ?: throw missingView(2131362063)
        val tabThreeContent = view.findViewById<View>(2131362131) as View?
            ?: throw missingView(2131362131)
        val tendencyView = view.findViewById<View>(2131362132) as PressureTendencyView?
            ?: throw missingView(2131362132)
        val recentView = view.findViewById<View>(2131362135) as BaroRecentView?
            ?: throw missingView(2131362135)
        val tabLayout = view.findViewById<View>(2131362159) as LinearLayout?
            ?: throw missingView(2131362159)
        val tabThree = view.findViewById<View>(2131362438) as TextView?
            ?: throw missingView(2131362438)
        val tvGasName = view.findViewById<View>(2131362494) as TextView?
            ?: throw missingView(2131362494)
        val tabTwo = view.findViewById<View>(2131362501) as TextView?
            ?: throw missingView(2131362501)
        val tabOne = view.findViewById<View>(2131362503) as TextView?
            ?: throw missingView(2131362503)
        val tvBottom = view.findViewById<View>(2131362516) as TextView?
            ?: throw missingView(2131362516)
        if ((view.findViewById<View>(2131362553) as View?) == null) throw missingView(2131362553)
        if ((view.findViewById<View>(2131362558) as View?) == null) throw missingView(2131362558)
        // The arguments are passed by position, so their order must match the GasBaroBinding
        // constructor exactly.
        binding = GasBaroBinding(
            view as ConstraintLayout, tabIndicator, tabThreeContent, tendencyView, recentView,
            tabLayout, tabThree, tvGasName, tabTwo, tabOne, tvBottom
        )

        tvGasName.setOnClickListener(this)
        tabOne.setOnClickListener(this)
        tabTwo.setOnClickListener(this)
        tabThree.setOnClickListener(this)
        tvBottom.setOnClickListener(this)

        // currentTab is still -1 here, so tab 0 is shown without animating the indicator.
        selectTab(0)

        val lang = ViewUtils.localeForId(KvStore.languageId)

        if (OptionItem.ZH_HANS == lang) {
            tvGasName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f)
        } else {
            tvGasName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
        }
    }

    override fun onClick(view: View?) {
        // A null view can carry no id, so there is nothing to route.
        if (view == null) return
        val vid = view.id

        if (vid == binding.tvGasName.id){
            val listener = cardListener
            if (listener != null) {
                val gasCode = GasType.BAROMETRIC_PRESSURE.code
                listener.toGasDetail(gasCode)
            }
        }else if (vid == binding.tabOne.id){
            selectTab(0)
        }else if (vid == binding.tabTwo.id){
            selectTab(1)
        }else if (vid == binding.tabThree.id){
            selectTab(2)
        }else if (vid == binding.tvBottom.id){
            val l = cardListener
            if (l != null) {
                l.onBottomClick()
            }
        }
    }

    fun selectTab(position: Int) {
        // Tapping the tab that is already shown returns early, so the indicator is not animated
        // again and currentTab does not change.
        if (position == currentTab) {
            return
        }

        // Each branch marks one tab as selected and makes only its content visible. Any other
        // position changes no tabs or content, but it still reaches the animation and is stored as
        // currentTab.
        when (position) {
            0 -> {
                setTabSelected(binding.tabOne, true)
                setTabSelected(binding.tabTwo, false)
                setTabSelected(binding.tabThree, false)

                binding.recentView.visibility = View.VISIBLE
                binding.tendencyView.visibility = View.GONE
                binding.tabThreeContent.visibility = View.GONE
            }
            1 -> {
                setTabSelected(binding.tabOne, false)
                setTabSelected(binding.tabTwo, true)
                setTabSelected(binding.tabThree, false)

                binding.recentView.visibility = View.GONE
                binding.tendencyView.visibility = View.VISIBLE
                binding.tabThreeContent.visibility = View.GONE
            }
            2 -> {
                setTabSelected(binding.tabOne, false)
                setTabSelected(binding.tabTwo, false)
                setTabSelected(binding.tabThree, true)

                binding.recentView.visibility = View.GONE
                binding.tendencyView.visibility = View.GONE
                binding.tabThreeContent.visibility = View.VISIBLE
            }
        }

        // The indicator moves from the old tab to the new one. For example, going from tab 0 to
        // tab 2 passes 0 and 2 along with all three tab views.
        if (currentTab != -1) {
            ResultUtils.animateTabIndicator(binding.tabIndicator, currentTab, position, binding.tabOne, binding.tabTwo, binding.tabThree)
        }

        // currentTab is updated only after the animation call, because the animation needs the old
        // position.
        currentTab = position
    }

    /**
     * The same listener is given to both child views, so events from the card and its tab content
     * reach a single handler.
     */
    fun setCardListener(cardListener: OnBarometricCardListener) {
        this.cardListener = cardListener
        binding.tendencyView.cardListener = cardListener
        binding.recentView.setCardListener(cardListener)
    }

    companion object {
        /**
         * Setting isSelected lets the tab's state-based drawables and colours show which tab is
         * chosen.
         */
        private fun setTabSelected(tab: TextView, selected: Boolean) {
            tab.isSelected = selected
        }
    }
}
