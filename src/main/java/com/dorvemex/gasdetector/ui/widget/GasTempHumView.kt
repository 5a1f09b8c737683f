/*
 * Builds a three-tab temperature and humidity card. It inflates a layout, checks that each
 * required child exists and wires the found views into a binding by hand. Tab 0 shows a
 * RecentValueView, tab 1 a MaxMinValueView and tab 2 a second RecentValueView. selectTab marks the
 * chosen header selected, shows only its content, animates the indicator from the previous tab and
 * reports the change to cardListener. Clicks on the three headers and the bottom button all go
 * through onClick.
 */
package com.dorvemex.gasdetector.ui.widget

import com.dorvemex.gasdetector.databinding.LayoutTempHumidityBinding as GasTempHumBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import app.util.ResultUtils
import com.dorvemex.gasdetector.interfaces.OnTabCardClickListener
import com.dorvemex.gasdetector.interfaces.ToGasDetailListener

class GasTempHumView : ConstraintLayout, View.OnClickListener {
    /**
     * -1 means no tab yet, so the constructor's selectTab(0) is not skipped and does not animate.
     */
    private var selectedTab = -1

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToRoot is false and the view is then added, so the layout root becomes a single
        // child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_temp_humidity, this, false)
        addView(view)

        // Error for a required child view that the inflated layout lacks
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the resource name if the view is missing, so a broken layout
        // fails at construction. Lookups whose results are not stored only check that the view
        // exists.
        view.findViewById<View>(2131361945) ?: throw missingView(2131361945)
        val tabIndicator = view.findViewById<ImageView>(2131362063) ?: throw missingView(2131362063)
        val recentValueTab2 = view.findViewById<RecentValueView>(2131362133) ?: throw missingView(2131362133)
        val maxMinValueTab1 = view.findViewById<MaxMinValueView>(2131362134) ?: throw missingView(2131362134)
        val recentValueTab0 = view.findViewById<RecentValueView>(2131362135) ?: throw missingView(2131362135)
        val tabLayoutTab2 = view.findViewById<LinearLayout>(2131362150) ?: throw missingView(2131362150)
        val tabLayoutTab1 = view.findViewById<LinearLayout>(2131362156) ?: throw missingView(2131362156)
        view.findViewById<TextView>(2131362427) ?: throw missingView(2131362427)
        view.findViewById<TextView>(2131362428) ?: throw missingView(2131362428)
        view.findViewById<TextView>(2131362491) ?: throw missingView(2131362491)
        view.findViewById<TextView>(2131362492) ?: throw missingView(2131362492)
        val tabTextTab0 = view.findViewById<TextView>(2131362503) ?: throw missingView(2131362503)
        val bottomButton = view.findViewById<TextView>(2131362516) ?: throw missingView(2131362516)
        view.findViewById<View>(2131362553) ?: throw missingView(2131362553)
        view.findViewById<View>(2131362558) ?: throw missingView(2131362558)

        // Only the views this class uses are copied into the binding. It must be assigned before
        // the listeners and selectTab below use it.
        val tempHumBinding = GasTempHumBinding()
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        tempHumBinding.root = view as ConstraintLayout
        tempHumBinding.tabIndicator = tabIndicator
        tempHumBinding.recentValueTab2 = recentValueTab2
        tempHumBinding.maxMinValueTab1 = maxMinValueTab1
        tempHumBinding.recentValueTab0 = recentValueTab0
        tempHumBinding.tabLayoutTab2 = tabLayoutTab2
        tempHumBinding.tabLayoutTab1 = tabLayoutTab1
        tempHumBinding.tabTextTab0 = tabTextTab0
        tempHumBinding.bottomButton = bottomButton
        binding = tempHumBinding

        tabTextTab0.setOnClickListener(this)
        tabLayoutTab1.setOnClickListener(this)
        tabLayoutTab2.setOnClickListener(this)
        bottomButton.setOnClickListener(this)
        // cardListener is still null here, so this first onTabChange(0) reaches no listener.
        selectTab(0)
    }

    override fun onClick(v: View?) {
        // A null view stops here; ids matching none of the four views are ignored.
        val id = v?.id ?: return

        when (id) {
            binding.tabTextTab0.id -> selectTab(0)
            binding.tabLayoutTab1.id -> selectTab(1)
            binding.tabLayoutTab2.id -> selectTab(2)
            // The bottom button does not change tabs; it only notifies cardListener, if one is
            // set.
            binding.bottomButton.id -> cardListener?.onBottomClick()
        }
    }

    /**
     * Reselecting the current tab does nothing, not even a listener call. An index outside 0..2
     * skips the view changes but still animates, stores the index and notifies the listener.
     */
    fun selectTab(tabIndex: Int) {
        if (tabIndex == selectedTab) {
            return
        }
        when (tabIndex) {
            0 -> {
                binding.tabTextTab0.setSelectedRecursive(true)
                binding.tabLayoutTab1.setSelectedRecursive(false)
                binding.tabLayoutTab2.setSelectedRecursive(false)
                binding.recentValueTab0.visibility = VISIBLE
                binding.maxMinValueTab1.visibility = GONE
                binding.recentValueTab2.visibility = GONE
            }
            1 -> {
                binding.tabTextTab0.setSelectedRecursive(false)
                binding.tabLayoutTab1.setSelectedRecursive(true)
                binding.tabLayoutTab2.setSelectedRecursive(false)
                binding.recentValueTab0.visibility = GONE
                binding.maxMinValueTab1.visibility = VISIBLE
                binding.recentValueTab2.visibility = GONE
            }
            2 -> {
                binding.tabTextTab0.setSelectedRecursive(false)
                binding.tabLayoutTab1.setSelectedRecursive(false)
                binding.tabLayoutTab2.setSelectedRecursive(true)
                binding.recentValueTab0.visibility = GONE
                binding.maxMinValueTab1.visibility = GONE
                binding.recentValueTab2.visibility = VISIBLE
            }
        }
        // Skipped on the first selection from -1. Switching from 0 to 2, for example, passes 0 and
        // 2 along with all three headers.
        if (selectedTab != -1) {
            ResultUtils.animateTabIndicator(
                binding.tabIndicator,
                selectedTab,
                tabIndex,
                binding.tabTextTab0,
                binding.tabLayoutTab1,
                binding.tabLayoutTab2,
            )
        }
        // Assigned only after animateTabIndicator, which still needs the old index.
        selectedTab = tabIndex
        this.cardListener?.onTabChange(tabIndex)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Assigned by hand in the constructor; reading it before that assignment throws.
     */
    lateinit var binding: GasTempHumBinding

    var cardListener: OnTabCardClickListener? = null


    /**
     * One listener object is shared by all three tab contents. It needs binding, so call it only
     * after construction.
     */
    fun setGasDetailListener(gasDetailListener: ToGasDetailListener) {
        binding.maxMinValueTab1.gasDetailListener = gasDetailListener
        binding.recentValueTab0.gasDetailListener = gasDetailListener
        binding.recentValueTab2.gasDetailListener = gasDetailListener
    }

    companion object {
        /**
         * Sets the selected state on the view and its direct children only, not on deeper
         * descendants. A view that is not a ViewGroup changes only its own state.
         */
        fun View.setSelectedRecursive(selected: Boolean) {
            this.isSelected = selected
            if (this is ViewGroup) {
                for (i in 0 until childCount) {
                    (getChildAt(i) ?: throw IndexOutOfBoundsException()).isSelected = selected
                }
            }
        }
    }

}
