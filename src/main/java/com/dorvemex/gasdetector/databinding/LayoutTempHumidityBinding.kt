/*
 * Holds the temperature and humidity card's views in lateinit fields, so the object can be built
 * in two ways. Bind fills every field at once through the full constructor; the empty constructor
 * leaves them all unset, to be assigned one by one. Reading a field before it has been assigned
 * throws UninitializedPropertyAccessException. Bind also checks for seven views it does not keep,
 * so the layout must contain them even though no field refers to them.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.MaxMinValueView
import com.dorvemex.gasdetector.ui.widget.RecentValueView

/**
 * View binding of layout layout_temp_humidity: the temperature and humidity card. Its card view
 * may also fill the fields one by one.
 */
class LayoutTempHumidityBinding {
    /**
     * lateinit lets the empty constructor exist with non-null field types. The cost is that
     * nothing stops a read before assignment.
     */
    lateinit var root: ConstraintLayout
    /**
     * The indicator image that sits under the tab bar.
     */
    lateinit var tabIndicator: ImageView
    /**
     * recentValueTab2 and recentValueTab0 share the RecentValueView type but come from different
     * IDs in bind.
     */
    lateinit var recentValueTab2: RecentValueView
    /**
     * The max and min value widget for the tab numbered 1.
     */
    lateinit var maxMinValueTab1: MaxMinValueView
    lateinit var recentValueTab0: RecentValueView
    /**
     * tabLayoutTab2 and tabLayoutTab1 are the LinearLayout containers of those two tabs.
     */
    lateinit var tabLayoutTab2: LinearLayout
    lateinit var tabLayoutTab1: LinearLayout
    /**
     * Typed as a TextView even though, in bind, it comes from the tab_one ID.
     */
    lateinit var tabTextTab0: TextView
    /**
     * Filled in bind from tv_time, not from an ID named for a button.
     */
    lateinit var bottomButton: TextView

    /**
     * Leaves all nine fields unset; the caller must assign every field it later reads.
     */
    constructor()

    /**
     * Assigns all nine fields, so an instance built here, as bind does, has no unset field.
     */
    constructor(root: ConstraintLayout, tabIndicator: ImageView, recentValueTab2: RecentValueView, maxMinValueTab1: MaxMinValueView, recentValueTab0: RecentValueView, tabLayoutTab2: LinearLayout, tabLayoutTab1: LinearLayout, tabTextTab0: TextView, bottomButton: TextView) {
        this.root = root
        this.tabIndicator = tabIndicator
        this.recentValueTab2 = recentValueTab2
        this.maxMinValueTab1 = maxMinValueTab1
        this.recentValueTab0 = recentValueTab0
        this.tabLayoutTab2 = tabLayoutTab2
        this.tabLayoutTab1 = tabLayoutTab1
        this.tabTextTab0 = tabTextTab0
        this.bottomButton = bottomButton
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutTempHumidityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutTempHumidityBinding {
            // The parent only provides layout params; the root is added on the next line when
            // attachToParent is true.
            val root = inflater.inflate(R.layout.layout_temp_humidity, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutTempHumidityBinding {
            // A missing ID throws NullPointerException naming the resource, before any field is
            // assigned.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // These seven calls only check existence. card_background, the two tab texts, the two
            // tab hints and both dividers are not stored, but bind fails if any of them is
            // missing.
            need<View>(R.id.card_background)
            need<View>(R.id.tv_tab_text1)
            need<View>(R.id.tv_tab_text2)
            need<View>(R.id.tv_tab_hint1)
            need<View>(R.id.tv_tab_hint2)
            need<View>(R.id.tab_divider)
            need<View>(R.id.bottom_divider)
            // Positional mapping: recentValueTab0 comes from recent_value_view, tabTextTab0 from
            // tab_one and bottomButton from tv_time. A non-ConstraintLayout root throws
            // ClassCastException.
            return LayoutTempHumidityBinding(root as ConstraintLayout, need(R.id.tab_indicator), need(R.id.recent_value_tab2), need(R.id.max_min_value_tab1), need(R.id.recent_value_view), need(R.id.tab_layout_tab2), need(R.id.tab_layout_tab1), need(R.id.tab_one), need(R.id.tv_time))
        }
    }
}
