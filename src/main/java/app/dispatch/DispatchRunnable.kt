/*
 * Runs one of several small jobs chosen by kind, casting target and argument to whatever that job
 * needs: delivering a typeface to a callback, resetting a dashboard page, chaining tasks on a
 * serial executor, posting a delayed context task, or tagging views for a transition. Any kind
 * other than 0, 1, 4 and 5 takes the view-tag branch, so target must then be a TagTransition and
 * argument an array of views.
 */
package app.dispatch

import com.dorvemex.gasdetector.databinding.FeatureFragmentBinding as DashboardBinding
import compat.Api28Handlers
import motion.TagTransition
import tasks.ContextTask
import tasks.SerialExecutor

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView


import com.solretro.moduleview.page.PageTipsView
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.libdatabase.entity.Device

import java.util.Random


// One runnable type for several small tasks; kind selects which one runs.
// Kinds 2, 3, 6 and 7 were copies of Room, commons-io and xmlbeans internals that have no public form.
class DispatchRunnable(@JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val argument = this.argument
        val target = this.target
        when (kind) {
            0 -> {
                (target as TypefaceCallback).deliverTypeface(argument as Typeface)
            }
            1 -> {
                // Jumps the pager to its first page without animation, sizes the indicator to one
                // dot per list entry, and titles the screen with the first device's name; an empty
                // list throws at list[0].
                val fragment = target as DashBoardFragment
                (fragment.binding!! as DashboardBinding).pager.setCurrentItem(0, false)
                val dashboardBinding = fragment.binding!! as DashboardBinding
                val defaultIndex = PageTipsView.defaultIndex
                val list = argument as List<*>
                val size = list.size
                dashboardBinding.indicator.configure(8.0f, size, 0)
                (fragment.binding!! as DashboardBinding).titleBar.tvTitle.text = (list[0] as Device).name
            }
            4 -> {
                val runnable = argument as Runnable
                val executor = target as SerialExecutor
                // The finally block starts the executor's next task even when this one throws, so
                // one failing task cannot stall the queue.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            5 -> {
                val handler = if (Build.VERSION.SDK_INT >= 28) Api28Handlers.createAsync(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // nextInt(1000) yields 0 to 999, so the delay is 5000 to 5999 ms, e.g. 437 gives
                // 5437 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(argument as Context, 1), (nextInt + 5000).toLong())
            }
            else -> {
                val transition = target as TagTransition
                val setsTag = transition.setsTag
                @Suppress("UNCHECKED_CAST")
                val views = argument as Array<View>
                // A tag id of -1 turns that step off; setting stamps every view with the current
                // nanoTime, and clearing sets the tag back to null.
                if (setsTag != -1) {
                    for (view in views) {
                        view.setTag(transition.setsTag, System.nanoTime())
                    }
                }
                if (transition.clearsTag != -1) {
                    for (i in views.indices) {
                        views[i].setTag(transition.clearsTag, null)
                    }
                }
            }
        }
    }
}
