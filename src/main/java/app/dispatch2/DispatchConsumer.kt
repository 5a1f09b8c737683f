/*
 * Routes one consumed value to one of many unrelated operations, chosen by the integer kind given
 * to the constructor, so a single Consumer class can stand in for many small lambdas. Kinds 0 to
 * 14 remove the entry at the given index from an Office Open XML schema bean. Kinds 15 and 16
 * react to the app moving between background and foreground and to a language change. Kinds 22 to
 * 26 attach a suppressed exception, a file filter or a file observer. Target and value are cast
 * per kind, so pairing a kind with the wrong target or value type throws ClassCastException, and a
 * kind with no branch does nothing.
 */
package app.dispatch2

import android.util.Log
import app.device2.DorveMexKvStore as AppKvStore
import app.ui.handlers.DisconnectAllAction
import app.view.util.ViewUtils
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.more.LanguageActivity
import java.io.IOException
import java.util.function.Consumer
import org.apache.commons.io.filefilter.AndFileFilter
import org.apache.commons.io.filefilter.IOFileFilter
import org.apache.commons.io.filefilter.OrFileFilter
import org.apache.commons.io.monitor.FileAlterationMonitor
import org.apache.commons.io.monitor.FileAlterationObserver
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTColumnsImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtEndPrImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStyleImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl

/**
 * kind is fixed at construction and decides, for every accept call, how target and value are cast;
 * target is always the receiver and value the argument.
 */
class DispatchConsumer(private val target: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            // Kinds 0 to 14 unbox value as an Int index, so a null value throws instead of being
            // skipped.
            0 -> (target as CTColumnsImpl).removeCol(value as Int)
            1 -> (target as CTCommentsImpl).removeComment(value as Int)
            2 -> (target as CTCustomXmlPrImpl).removeAttr(value as Int)
            3 -> (target as CTEndnotesImpl).removeEndnote(value as Int)
            4 -> (target as CTFootnotesImpl).removeFootnote(value as Int)
            5 -> (target as CTLatentStylesImpl).removeLsdException(value as Int)
            6 -> (target as CTNumImpl).removeLvlOverride(value as Int)
            7 -> (target as CTSdtComboBoxImpl).removeListItem(value as Int)
            8 -> (target as CTSdtDropDownListImpl).removeListItem(value as Int)
            9 -> (target as CTSdtEndPrImpl).removeRPr(value as Int)
            10 -> (target as CTSmartTagPrImpl).removeAttr(value as Int)
            11 -> (target as CTStyleImpl).removeTblStylePr(value as Int)
            12 -> (target as CTStylesImpl).removeStyle(value as Int)
            13 -> (target as CTTabsImpl).removeTab(value as Int)
            14 -> (target as CTTblGridBaseImpl).removeGridCol(value as Int)
            15 -> {
                val activity = target as MainActivity
                val isForeground = value as Boolean
                if (!isForeground) {
                    // disconnect all devices after a minute in the background
                    activity.taskScheduler.schedule("MSG_DISCONNECT_ALL_DEVICE", 60000L) { DisconnectAllAction() }
                } else {
                    Log.i("MainActivity", "remove MSG_DISCONNECT_ALL_DEVICE")
                    val jobs = activity.taskScheduler.pendingJobs
                    // Both steps are needed: cancel stops the pending disconnect, and remove drops
                    // its entry from the scheduler's job map under the same key used when
                    // scheduling.
                    jobs["MSG_DISCONNECT_ALL_DEVICE"]?.cancel()
                    jobs.remove("MSG_DISCONNECT_ALL_DEVICE")
                    // The foreground event is raised only on this branch, after the pending
                    // disconnect has been cancelled.
                    activity.viewModel.foregroundEvent.value = true
                }
            }
            16 -> {
                val activity = target as LanguageActivity
                val languageId = value as Int
                // The chosen language is stored before any device is told, so the stored id and
                // the code sent to devices come from the same value.
                AppKvStore.languageId = languageId
                // makes sure the view model exists
                activity.connectionViewModel
                val deviceCode = ViewUtils.localeForId(languageId).deviceCode
                val statusMap = BleConnectManager.connectionStatusMap
                if (!statusMap.isEmpty()) {
                    for (entry in statusMap.entries) {
                        val bleDevice = entry.value.bleDevice
                        if (bleDevice != null) {
                            // Each entry with a non-null bleDevice gets a two-byte packet; toByte
                            // keeps only the low eight bits, so a device code of 300 would be sent
                            // as 44.
                            bleDevice.sendRaw(byteArrayOf(28, deviceCode.toByte()))
                        }
                    }
                }
            }
            // Kinds 22 and 23 record value as a suppressed exception on target, so it stays
            // attached to the primary exception rather than being lost.
            22 -> (target as Exception).addSuppressed(value as IOException)
            23 -> (target as IOException).addSuppressed(value as IOException)
            // Kinds 24 and 25 add value to a composite Commons IO filter, narrowing an AND filter
            // or widening an OR filter.
            24 -> (target as AndFileFilter).addFileFilter(value as IOFileFilter)
            25 -> (target as OrFileFilter).addFileFilter(value as IOFileFilter)
            26 -> (target as FileAlterationMonitor).addObserver(value as FileAlterationObserver)
        }
    }
}
