/*
 * Binds one device's dashboard page from a fragment_dashboard_device tree: a status image,
 * connection text, a gas button list and eight gas widgets. root overrides BindingHolder's root,
 * so the page's LinearLayout is what a BindingHolder exposes. The constructor is public, so bind's
 * checks apply only when it is used, either directly or through either inflate overload.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.BindingHolder
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.GasAdView
import com.dorvemex.gasdetector.ui.widget.GasBaroTopView
import com.dorvemex.gasdetector.ui.widget.GasBaroView
import com.dorvemex.gasdetector.ui.widget.GasChartView
import com.dorvemex.gasdetector.ui.widget.GasCo2View
import com.dorvemex.gasdetector.ui.widget.GasCoView
import com.dorvemex.gasdetector.ui.widget.GasTempHumView
import com.dorvemex.gasdetector.ui.widget.GasUviView

/** View binding of layout fragment_dashboard_device: one device's page of the dashboard. */
class FragmentDashboardDeviceBinding(
    override val root: LinearLayout,
    val ivStatus: ImageView,
    val tvConnect: TextView,
    val rvGasButton: RecyclerView,
    val gasCoView: GasCoView,
    val gasCo2View: GasCo2View,
    val gasUviView: GasUviView,
    val gasTempHumView: GasTempHumView,
    val gasBaroTopView: GasBaroTopView,
    val gasBaroView: GasBaroView,
    val gasChartView: GasChartView,
    val gasAdView: GasAdView,
) : BindingHolder {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentDashboardDeviceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDashboardDeviceBinding {
            val root = inflater.inflate(R.layout.fragment_dashboard_device, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentDashboardDeviceBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root must be a LinearLayout. The eleven children are checked left to right, from
            // iv_status to gas_ad_view, and the first missing one throws NullPointerException with
            // its resource name. Each widget is cast to the class its parameter names, so a view
            // whose class does not fit that parameter fails with ClassCastException.
            return FragmentDashboardDeviceBinding(root as LinearLayout, need(R.id.iv_status), need(R.id.tv_connect), need(R.id.rv_gas_button), need(R.id.gas_co_view), need(R.id.gas_co2_view), need(R.id.gas_uvi_view), need(R.id.gas_temp_hum_view), need(R.id.gas_baro_top_view), need(R.id.gas_baro_view), need(R.id.gas_chart_view), need(R.id.gas_ad_view))
        }
    }
}
