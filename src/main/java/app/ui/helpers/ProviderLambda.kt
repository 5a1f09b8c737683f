/*
 * Packs many zero-argument suppliers into one Function0, where the integer kind chooses how source
 * is cast and what is built from it. Six kinds inflate a layout from the given activity and look
 * up required child views by ID one at a time. They return a view binding only when every lookup
 * succeeds, and otherwise throw naming the ID that was missing. Other kinds read an intent extra,
 * create an OTA parser, forward to a fragment supplier, fetch a shared view model or a coroutine
 * scope, hide a chart's loading layout, compute a ripple radius or create an SQLite helper. Source
 * must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.ui.helpers

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.dorvemex.gasdetector.databinding.ActivityAboutUsBinding as AboutUsBinding
import com.dorvemex.gasdetector.databinding.ActivityBaroUnitBinding as BaroUnitBinding
import com.dorvemex.gasdetector.databinding.ActivityTipsContentBinding as BindDeviceViewHolder
import com.dorvemex.gasdetector.databinding.ActivityFirstChooseUnitBinding as ChooseUnitBinding
import com.dorvemex.gasdetector.databinding.ActivityFirmwareUpgradeBinding as DeviceViewHolder
import com.dorvemex.gasdetector.databinding.ActivityWebBinding as WebBinding

import com.dorvemex.gasdetector.databinding.IncludeTitleBarBinding

import app.ota.A5DataParser
import app.ota.FabisenseOtaManager as OtaManager

import app.dashboard.DeviceFragmentSupplier

import app.device.DeviceDataViewModel

import com.google.android.material.checkbox.MaterialCheckBox
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.gasdetector.ota.ui.FirmwareUpgradeActivity
import com.dorvemex.gasdetector.ui.FirstChooseUnitActivity
import com.dorvemex.gasdetector.ui.WebActivity
import com.dorvemex.gasdetector.ui.device.BaroUnitActivity
import com.dorvemex.gasdetector.ui.device.EmptyDeviceFragment
import com.dorvemex.gasdetector.ui.device.TipsContentActivity
import com.dorvemex.gasdetector.ui.more.AboutUsActivity
import com.dorvemex.gasdetector.ui.widget.GasChartView
import com.dorvemex.gasdetector.ui.widget.WaveRippleView

/**
 * Source is only held by reference. Each invoke repeats the work for its kind, so nothing is
 * cached between calls: the layout kinds inflate a fresh view tree every time.
 */
class ProviderLambda(val source: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Every kind not matched below, including negatives and values above 14, reaches the
        // SQLiteOpenHelper branch.
        when (kind) {
            // Kind 0 yields the deviceMac extra of the launching intent. It yields "" when the
            // intent is null or has no such extra, so callers never receive null here.
            0 -> {
                val activity = source as BaseActivity
                return activity.intent?.getStringExtra("deviceMac") ?: ""
            }
            // Kind 1 builds a new A5DataParser around the manager on every call, so two
            // invocations give two separate parsers.
            1 -> {
                val manager = source as OtaManager
                return A5DataParser(manager)
            }
            2 -> {
                // The layout is inflated with no parent and attachToRoot false, so the returned
                // root is detached from any window.
                val root = (source as FirmwareUpgradeActivity).layoutInflater.inflate(2131558440, null, false)
                // viewId always holds the ID being checked at that moment, so the throw after the
                // chain reports the first lookup that failed. For example, if the first view is
                // found but 2131361921 is not, viewId is 2131361921 when the exception is built.
                var viewId = 2131361899
                val targetView1 = root.findViewById<View>(2131361899) as TextView?
                if (targetView1 != null) {
                    // In this kind the root is cast to ConstraintLayout only after the first
                    // lookup passes. A root of another type therefore throws ClassCastException
                    // instead of the missing-view exception.
                    val layout = root as ConstraintLayout
                    viewId = 2131361921
                    val titleView = root.findViewById<View>(2131361921) as View?
                    if (titleView != null) {
                        // Binding the included title bar runs its own checks before the outer
                        // chain continues. Its result is not kept here.
                        IncludeTitleBarBinding.bind(titleView)
                        viewId = 2131362048
                        val targetView2 = root.findViewById<View>(2131362048) as ImageView?
                        if (targetView2 != null) {
                            viewId = 2131362068
                            val targetView3 = root.findViewById<View>(2131362068) as ImageView?
                            if (targetView3 != null) {
                                viewId = 2131362279
                                // Each typed cast such as this one throws ClassCastException if a
                                // view with this ID exists but has another type. Only a view that
                                // is absent reaches the NullPointerException below.
                                val targetView4 = root.findViewById<View>(2131362279) as ProgressBar?
                                if (targetView4 != null) {
                                    viewId = 2131362454
                                    val targetView5 = root.findViewById<View>(2131362454) as TextView?
                                    if (targetView5 != null) {
                                        viewId = 2131362495
                                        val targetView6 = root.findViewById<View>(2131362495) as TextView?
                                        if (targetView6 != null) {
                                            viewId = 2131362496
                                            val targetView7 = root.findViewById<View>(2131362496) as TextView?
                                            if (targetView7 != null) {
                                                viewId = 2131362535
                                                val targetView8 = root.findViewById<View>(2131362535) as TextView?
                                                if (targetView8 != null) {
                                                    viewId = 2131362541
                                                    val targetView9 = root.findViewById<View>(2131362541) as TextView?
                                                    if (targetView9 != null) {
                                                        viewId = 2131362542
                                                        val targetView10 = root.findViewById<View>(2131362542) as TextView?
                                                        if (targetView10 != null) {
                                                            // This line is reached only after all ten lookups
                                                            // and the title bar binding have succeeded. The
                                                            // lookups exist just to pick which ID to report when
                                                            // something is absent.
                                                            return DeviceViewHolder.bind(layout)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName looks the ID up in the app's resources. It needs viewId to be a
                // real resource, or it throws Resources.NotFoundException in place of this
                // message.
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
            }
            3 -> {
                // Kind 3 follows the same chain. Its first required view is cast as a
                // MaterialCheckBox, and the binding is returned only when all five lookups and the
                // title bar bind succeed.
                val root = (source as FirstChooseUnitActivity).layoutInflater.inflate(2131558441, null, false)
                var viewId = 2131361905
                val agreeCheckBox = root.findViewById<View>(2131361905) as MaterialCheckBox?
                if (agreeCheckBox != null) {
                    val layout = root as ConstraintLayout
                    viewId = 2131361921
                    val titleView = root.findViewById<View>(2131361921) as View?
                    if (titleView != null) {
                        IncludeTitleBarBinding.bind(titleView)
                        viewId = 2131362422
                        val targetView1 = root.findViewById<View>(2131362422) as TextView?
                        if (targetView1 != null) {
                            viewId = 2131362497
                            val targetView2 = root.findViewById<View>(2131362497) as TextView?
                            if (targetView2 != null) {
                                viewId = 2131362527
                                val targetView3 = root.findViewById<View>(2131362527) as TextView?
                                if (targetView3 != null) {
                                    viewId = 2131362528
                                    val targetView4 = root.findViewById<View>(2131362528) as TextView?
                                    if (targetView4 != null) {
                                        return ChooseUnitBinding.bind(layout)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
            }
            4 -> {
                // Kind 4 casts the root before any lookup, so a root of the wrong type fails at
                // once.
                val root = (source as WebActivity).layoutInflater.inflate(2131558450, null, false)
                val layout = root as ConstraintLayout
                var viewId = 2131361921
                val titleView = root.findViewById<View>(2131361921) as View?
                if (titleView != null) {
                    // bindTitle is kept in a local but is not used by the code that follows.
                    val bindTitle = IncludeTitleBarBinding.bind(titleView)
                    val targetView1 = root.findViewById<View>(2131362591) as WebView?
                    if (targetView1 != null) {
                        return WebBinding.bind(layout)
                    }
                    // viewId changes only after the web view lookup fails. A missing title bar
                    // reports 2131361921, and a present title bar with a missing web view reports
                    // 2131362591.
                    viewId = 2131362591
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
            }
            5 -> {
                // Kind 5 calls the supplier itself and returns whatever its invoke produces.
                val fragment = source as DeviceFragmentSupplier
                return fragment.invoke()
            }
            6 -> {
                // Kinds 6 and 7 both read the supplier's fragment property without calling invoke,
                // so they give identical results for the same source.
                val fragment = source as DeviceFragmentSupplier
                return fragment.fragment
            }
            7 -> {
                val fragment = source as DeviceFragmentSupplier
                return fragment.fragment
            }
            8 -> {
                // Kind 8 uses the same chain. The two lookups below are only tested for null and
                // not stored, but they still move viewId forward so a failure names them.
                val root = (source as BaroUnitActivity).layoutInflater.inflate(2131558432, null, false)
                val layout = root as ConstraintLayout
                var viewId = 2131361921
                val titleView = root.findViewById<View>(2131361921) as View?
                if (titleView != null) {
                    IncludeTitleBarBinding.bind(titleView)
                    viewId = 2131362425
                    if ((root.findViewById<View>(2131362425) as TextView?) != null) {
                        viewId = 2131362431
                        if ((root.findViewById<View>(2131362431) as TextView?) != null) {
                            viewId = 2131362497
                            val targetView1 = root.findViewById<View>(2131362497) as TextView?
                            if (targetView1 != null) {
                                viewId = 2131362529
                                val targetView2 = root.findViewById<View>(2131362529) as TextView?
                                if (targetView2 != null) {
                                    viewId = 2131362530
                                    val targetView3 = root.findViewById<View>(2131362530) as TextView?
                                    if (targetView3 != null) {
                                        viewId = 2131362532
                                        val targetView4 = root.findViewById<View>(2131362532) as TextView?
                                        if (targetView4 != null) {
                                            viewId = 2131362533
                                            val targetView5 = root.findViewById<View>(2131362533) as TextView?
                                            if (targetView5 != null) {
                                                return BaroUnitBinding.bind(layout)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
            }
            9 -> {
                val fragment = source as EmptyDeviceFragment
                // The provider is scoped to the hosting activity, so every fragment of that
                // activity gets the same DeviceDataViewModel instance. requireActivity throws
                // IllegalStateException if the fragment is not attached.
                return ViewModelProvider(fragment.requireActivity()).get(DeviceDataViewModel::class.java)
            }
            10 -> {
                // Kind 10 checks the title bar, then three more views and a scroll container in
                // order. It binds only if none of them is missing.
                val root = (source as TipsContentActivity).layoutInflater.inflate(2131558448, null, false)
                val layout = root as ConstraintLayout
                var viewId = 2131361921
                val titleView = root.findViewById<View>(2131361921) as View?
                if (titleView != null) {
                    IncludeTitleBarBinding.bind(titleView)
                    viewId = 2131361967
                    if ((root.findViewById<View>(2131361967) as View?) != null) {
                        viewId = 2131362312
                        if ((root.findViewById<View>(2131362312) as NestedScrollView?) != null) {
                            viewId = 2131362461
                            val targetView1 = root.findViewById<View>(2131362461) as TextView?
                            if (targetView1 != null) {
                                viewId = 2131362520
                                val targetView2 = root.findViewById<View>(2131362520) as TextView?
                                if (targetView2 != null) {
                                    return BindDeviceViewHolder.bind(layout)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
            }
            11 -> {
                // Kind 11 checks eight views after the root cast, in the order given. The first
                // absent one is the one named in the exception.
                val root = (source as AboutUsActivity).layoutInflater.inflate(2131558428, null, false)
                val layout = root as ConstraintLayout
                var viewId = 2131361921
                val titleView = root.findViewById<View>(2131361921) as View?
                if (titleView != null) {
                    IncludeTitleBarBinding.bind(titleView)
                    viewId = 2131361967
                    if ((root.findViewById<View>(2131361967) as View?) != null) {
                        viewId = 2131362046
                        val targetView1 = root.findViewById<View>(2131362046) as ImageView?
                        if (targetView1 != null) {
                            viewId = 2131362312
                            if ((root.findViewById<View>(2131362312) as NestedScrollView?) != null) {
                                viewId = 2131362461
                                val targetView2 = root.findViewById<View>(2131362461) as TextView?
                                if (targetView2 != null) {
                                    viewId = 2131362484
                                    val targetView3 = root.findViewById<View>(2131362484) as TextView?
                                    if (targetView3 != null) {
                                        viewId = 2131362502
                                        val targetView4 = root.findViewById<View>(2131362502) as TextView?
                                        if (targetView4 != null) {
                                            viewId = 2131362540
                                            val targetView5 = root.findViewById<View>(2131362540) as TextView?
                                            if (targetView5 != null) {
                                                return AboutUsBinding.bind(layout)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
            }
            12 -> {
                val viewModel = source as ViewModel
                // viewModelScope belongs to this view model: repeated calls return the same scope,
                // and it is cancelled when the model is cleared.
                return viewModel.viewModelScope
            }
            13 -> {
                val view = source as GasChartView
                // The loading layout is taken from the chart's binding and cast to
                // ConstraintLayout, so a binding whose loadingLayout has another type throws here.
                val loadingLayout = view.binding.loadingLayout as ConstraintLayout
                loadingLayout.visibility = 8
                // The flag is cleared after hiding, so anything reading isLoading sees false only
                // once the overlay is gone.
                view.isLoading = false
                // Unit is returned so that this kind, like the others, gives invoke a value.
                return Unit
            }
            14 -> {
                val view = source as WaveRippleView
                // Kind 14 returns half the larger side as a Float. For width 300 and height 500,
                // height is chosen and the result is 250.0f. Equal sides take the width branch,
                // and a view not yet measured gives 0.0f.
                val width = view.getWidth()
                val height = view.getHeight()
                val maxRadius = if (width < height) {
                    height
                } else {
                    width
                }
                return maxRadius / 2.0f
            }
            else -> {
                // Any unmatched kind ends here, so source must be a SupportSQLiteOpenHelper.Configuration
                // or the cast throws.
                val config = source as SupportSQLiteOpenHelper.Configuration
                // A new factory and a new helper are created on every invocation, so separate
                // calls never share a helper.
                val helper = FrameworkSQLiteOpenHelperFactory().create(config)
                return helper
            }
        }
    }
}
