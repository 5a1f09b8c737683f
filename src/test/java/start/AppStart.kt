package start

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.pingwang.bluetoothlib.SimulatedDetectors
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start (README): launches the manifest's launcher activity as a phone's launcher does and plays the
 * user's part from a plain-text script, one action a line:
 *   tap id <name> | tap text <text> | tap switch <row label> | type <id name> <text> | back | wait <seconds>
 *   hold id <name> <dp> | hold text <text> <dp>  (press, hold, move up by dp, lift)
 * and the phone's and the detectors' part:
 *   detector <mac> <cid> <name> | reading <mac> <co|co2|temperature|humidity|uvi|pressure> <value> |
 *   history <mac> <hours> | gone <mac> | allow | deny | bluetooth on|off | pick <file>
 * A tap lands on the clickable view under the one named (itself or its nearest clickable parent). `allow`/`deny`
 * answer the pending runtime-permission request (`allow` also a pending request to switch Bluetooth on); `pick`
 * answers a pending pick with that file. An intent handed to another app is printed with its action, data, extras.
 * After each step it prints the activity on screen and its visible texts, and saves a screenshot PNG.
 * Run: mvn -q test -Dtest=AppStart -Dstart.script=FILE [-Dstart.out=DIR]
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** The intent and request code (-1: none) that started each activity of the stack. */
    private val started = ArrayList<ShadowActivity.IntentForResult>()
    /** Requests to the system (switch Bluetooth on, pick a file) waiting for the user's answer. */
    private val pending = ArrayList<ShadowActivity.IntentForResult>()
    private var answered: ShadowActivity.PermissionsRequest? = null
    /** What the app handed to the system during a step, printed with the step. */
    private val notes = ArrayList<String>()
    private var toasts = 0

    @Test
    fun start() {
        val script = System.getProperty("start.script")?.let { File(it).readLines() } ?: emptyList()
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        // the app's HTTP services: the stand-in server on this machine
        val api = server.AppServer.start()
        app.network.RetrofitHolder.baseUrl = api
        app.ota3.OtaUtils.BASE_URL = api
        com.dorvemex.libhttp.upload.UploadHelper.baseUrl = api
        // the phone plays any sound file the app hands to a MediaPlayer, a looping one round after round until stopped.
        // The shadow's own end of a looping round starts the next one and leaves its end scheduled twice (once by the
        // restart, once after the event), so the ends double each round without end; this end drops the pending one first.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0).apply {
            events.clear()
            scheduleEventAtOffset(500) { player, shadow ->
                shadow.doStop()
                if (player.isLooping) { shadow.setCurrentPosition(0); shadow.doStart() } else shadow.invokeCompletionListener()
            }
        } }
        open(ShadowActivity.IntentForResult(launch, -1))
        report(0, "launch", out)
        script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { i, line ->
            step(line)
            report(i + 1, line, out)
        }
    }

    private fun open(start: ShadowActivity.IntentForResult) {
        val cls = Class.forName(start.intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.pause()?.stop()
        started.add(start)
        stack.add(Robolectric.buildActivity(cls, start.intent).setup())
    }

    private fun isOwn(intent: Intent) = intent.component?.packageName == ApplicationProvider.getApplicationContext<android.content.Context>().packageName

    private fun describe(intent: Intent): String = buildString {
        append("action=${intent.action} data=${intent.data} type=${intent.type}")
        intent.extras?.let { extras -> extras.keySet().sorted().forEach { key ->
            @Suppress("DEPRECATION") val value = extras.get(key)
            append(" $key=").append(if (value is Intent) "[${describe(value)}]" else value)
        } }
    }

    /** Follows what the app did: activities it started, activities that finished. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            val top = stack.lastOrNull() ?: return
            val shadow = shadowOf(top.get())
            val next = generateSequence { shadow.nextStartedActivityForResult }.toList().asReversed()
            shadow.clearNextStartedActivities()
            // a runtime-permission request is answered by allow/deny (ShadowActivity records it)
            next.filter { !isOwn(it.intent) && it.intent.action != android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS }.forEach { request ->
                notes.add("intent to another app: ${describe(request.intent)}")
                if (request.requestCode >= 0) pending.add(request)
            }
            val own = next.lastOrNull { isOwn(it.intent) }
            if (own != null) {
                // NEW_TASK with CLEAR_TASK: the phone destroys every activity of the cleared task before the new one starts
                if (own.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && own.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
                    stack.asReversed().forEach { old -> (if (old === top) old.pause().stop() else old).destroy() }
                    stack.clear()
                    started.clear()
                }
                open(own)
            } else if (top.get().isFinishing) {
                val finished = stack.removeAt(stack.size - 1)
                val start = started.removeAt(started.size - 1)
                val result = shadowOf(finished.get()).let { it.resultCode to it.resultIntent }
                finished.pause().stop().destroy()
                val back = stack.lastOrNull() ?: return
                if (start.requestCode >= 0) shadowOf(back.get()).receiveResult(start.intent, result.first, result.second)
                back.restart().start().resume()
            } else return
        }
    }

    private fun step(line: String) {
        if (stack.isEmpty()) return println("!! the app has closed")
        val parts = line.split(Regex("\\s+"), limit = 3)
        when (parts[0]) {
            // device time passes in steps of 100 ms; the app's background threads get a little real time each step
            "wait" -> repeat((parts[1].toDouble() * 10).toInt()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            "back" -> for (action in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) {
                // the back key goes to the dialog on top, else to the activity, as the key's event does
                val event = android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK)
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dispatchKeyEvent(event) ?: stack.last().get().dispatchKeyEvent(event)
            }
            "tap" -> if (!tapSpan(parts[1], parts.getOrElse(2) { "" })) find(parts[1], parts.getOrElse(2) { "" })
                ?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view }
                ?.performClick() ?: println("!! no view ${parts[1]} ${parts.getOrNull(2)}")
            "type" -> {
                val args = parts[1] to parts.getOrElse(2) { "" }
                (find("id", args.first) as? EditText)?.setText(args.second) ?: println("!! no text field ${args.first}")
            }
            "swipe" -> find("id", parts[1])?.let { swipe(it, parts[2].toFloat()) } ?: println("!! no view id ${parts[1]}")
            "drag" -> find("id", parts[1])?.let { drag(it, parts[2].toFloat()) } ?: println("!! no view id ${parts[1]}")
            "page" -> {
                val args = parts.getOrElse(2) { "" }.split(Regex("\\s+"))
                find("id", parts[1])?.let { page(it, args[0].toFloat(), args.getOrNull(1) == "right") } ?: println("!! no view id ${parts[1]}")
            }
            // the finger scrolls the screen until that view is in sight
            "scroll" -> find("id", parts[1])?.let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true) } ?: println("!! no view id ${parts[1]}")
            "hold" -> {
                val (key, dp) = parts[2].substringBeforeLast(' ') to parts[2].substringAfterLast(' ')
                find(parts[1], key)?.let { longDrag(it, dp.toFloat()) } ?: println("!! no view ${parts[1]} $key")
            }
            "detector" -> {
                val args = parts[2].split(Regex("\\s+"), limit = 2)
                SimulatedDetectors.add(parts[1], args.getOrElse(1) { "" }, args[0].toInt(), 1, 1)
            }
            "reading" -> {
                val detector = SimulatedDetectors.get(parts[1]) ?: return println("!! no detector ${parts[1]}")
                val (what, value) = parts[2].split(Regex("\\s+"), limit = 2)
                when (what) {
                    "co" -> detector.setCo(value.toInt())
                    "co2" -> detector.setCo2(value.toInt())
                    "temperature" -> detector.setTemperature(value.toFloat())
                    "humidity" -> detector.setHumidity(value.toInt())
                    "uvi" -> detector.setUvi(value.toInt())
                    "pressure" -> detector.setPressure(value.toFloat())
                    else -> println("!! unknown reading: $what")
                }
            }
            "history" -> {
                val detector = SimulatedDetectors.get(parts[1]) ?: return println("!! no detector ${parts[1]}")
                val now = System.currentTimeMillis()
                for (hour in parts[2].toInt() - 1 downTo 0) detector.addRecord(now - hour * 3_600_000L)
            }
            "gone" -> SimulatedDetectors.remove(parts[1])
            // the MCU version the detector runs after a completed firmware upgrade
            "upgrade" -> SimulatedDetectors.get(parts[1])?.setUpgradeVersion(parts[2]) ?: println("!! no detector ${parts[1]}")
            "allow", "deny" -> answer(parts[0] == "allow")
            "bluetooth" -> switchBluetooth(parts[1] == "on")
            "pick" -> {
                val request = pending.lastOrNull { it.intent.action != BluetoothAdapter.ACTION_REQUEST_ENABLE }
                    ?: return println("!! no pick pending")
                pending.remove(request)
                val data = Intent().setData(Uri.fromFile(File(parts[1]).absoluteFile))
                shadowOf(stack.last().get()).receiveResult(request.intent, Activity.RESULT_OK, data)
            }
            else -> println("!! unknown action: $line")
        }
        settle()
    }

    /** A finger drags [view] up by [dp] (down when negative) slowly, lifts, and the view settles as it draws. */
    private fun swipe(view: View, dp: Float) {
        val looper = shadowOf(Looper.getMainLooper())
        val x = view.width / 2f
        val y = view.height / 2f
        val dy = dp * view.resources.displayMetrics.density
        var t = android.os.SystemClock.uptimeMillis()
        val down = t
        fun send(action: Int, at: Float) =
            android.view.MotionEvent.obtain(down, t, action, x, at, 0).also { view.dispatchTouchEvent(it) }.recycle()
        send(android.view.MotionEvent.ACTION_DOWN, y)
        for (i in 1..10) { t += 100; looper.idleFor(Duration.ofMillis(100)); send(android.view.MotionEvent.ACTION_MOVE, y - dy * i / 10) }
        t += 300; looper.idleFor(Duration.ofMillis(300))
        send(android.view.MotionEvent.ACTION_UP, y - dy)
        repeat(20) { looper.idleFor(Duration.ofMillis(50)); view.computeScroll() }
    }

    /** A finger lands on the middle of [view] (a step bar), moves right by [dp] (left when negative) and lifts. */
    private fun drag(view: View, dp: Float) {
        val y = view.height / 2f
        val dx = dp * view.resources.displayMetrics.density
        val down = android.os.SystemClock.uptimeMillis()
        for ((action, x) in listOf(0 to view.width / 2f, 2 to view.width / 2f + dx / 2, 2 to view.width / 2f + dx, 1 to view.width / 2f + dx))
            android.view.MotionEvent.obtain(down, down, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }

    /** A finger flicks [view] left (right when [right]) by [dp] across its middle in 100 ms and lifts while moving: a page turn. */
    private fun page(view: View, dp: Float, right: Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val dx = dp * view.resources.displayMetrics.density * if (right) 1 else -1
        val x = view.width / 2f - dx / 2
        val y = view.height / 2f
        var t = android.os.SystemClock.uptimeMillis()
        val down = t
        fun send(action: Int, at: Float) =
            android.view.MotionEvent.obtain(down, t, action, at, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        send(android.view.MotionEvent.ACTION_DOWN, x)
        for (i in 1..10) { t += 10; looper.idleFor(Duration.ofMillis(10)); send(android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10) }
        send(android.view.MotionEvent.ACTION_UP, x + dx)
        repeat(20) { looper.idleFor(Duration.ofMillis(50)); view.computeScroll() }
    }

    /**
     * A finger presses [view] on the screen, holds it past the long-press time, moves it slowly up by [dp] (down when
     * negative) and lifts; the events go through the window to whatever handles them (a list's drag, as ItemTouchHelper).
     * Frames come as the clock passes (a paused Choreographer), so a list that scrolls on while a row is held past its
     * edge does so frame by frame instead of at once without end.
     */
    private fun longDrag(view: View, dp: Float) {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        try { hold(view, dp) } finally { org.robolectric.shadows.ShadowChoreographer.setPaused(false) }
    }

    private fun hold(view: View, dp: Float) {
        val looper = shadowOf(Looper.getMainLooper())
        val root = view.rootView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val dy = dp * view.resources.displayMetrics.density
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, at: Float) = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, at, 0)
            .also { root.dispatchTouchEvent(it) }.recycle()
        send(android.view.MotionEvent.ACTION_DOWN, y)
        looper.idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + android.view.ViewConfiguration.getTapTimeout() + 200L))
        for (i in 1..20) { looper.idleFor(Duration.ofMillis(50)); send(android.view.MotionEvent.ACTION_MOVE, y - dy * i / 20) }
        looper.idleFor(Duration.ofMillis(300))
        send(android.view.MotionEvent.ACTION_UP, y - dy)
        looper.idleFor(Duration.ofMillis(1000))
    }

    /** The system's permission dialog answered (the app's callback runs); `allow` also switches Bluetooth on when asked. */
    private fun answer(allow: Boolean) {
        val activity = stack.last().get()
        val request = shadowOf(activity).lastRequestedPermission
        if (request != null && request !== answered) {
            answered = request
            val app = shadowOf(activity.application)
            if (allow) app.grantPermissions(*request.requestedPermissions) else app.denyPermissions(*request.requestedPermissions)
            val result = if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        }
        val enable = pending.lastOrNull { it.intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE } ?: return
        pending.remove(enable)
        if (allow) switchBluetooth(true)
        shadowOf(activity).receiveResult(enable.intent, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }

    private fun switchBluetooth(on: Boolean) {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val adapter = context.getSystemService(android.bluetooth.BluetoothManager::class.java).adapter
        val state = if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF
        if (adapter.isEnabled == on) return
        shadowOf(adapter).setEnabled(on)
        shadowOf(adapter).setState(state)
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state)
            .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, if (on) BluetoothAdapter.STATE_OFF else BluetoothAdapter.STATE_ON))
    }

    private fun roots(): List<View> {
        val views = ArrayList<View>()
        stack.lastOrNull()?.get()?.window?.decorView?.let { views.add(it) }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.window?.decorView?.let { views.add(it) }
        return views
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    private fun find(by: String, key: String): View? = roots().asReversed().asSequence().flatMap { all(it) }.firstOrNull { v ->
        v.isShown && when (by) {
            "id" -> v.id != View.NO_ID && runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() == key
            // the switch in the row whose label reads key
            "switch" -> v is android.widget.CompoundButton && (v.parent as? ViewGroup)?.let { row -> all(row).any { it is TextView && it !is android.widget.CompoundButton && it.text.toString().trim() == key } } == true
            else -> v is TextView && v.text.toString().trim() == key
        }
    }

    /** A tap on a link phrase inside a text (a clickable span) reaches that span. */
    private fun tapSpan(by: String, key: String): Boolean {
        if (by != "text") return false
        for (view in roots().asReversed().asSequence().flatMap { all(it) }.filterIsInstance<TextView>().filter { it.isShown }) {
            val text = view.text as? android.text.Spanned ?: continue
            val span = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)
                .firstOrNull { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString().trim() == key } ?: continue
            span.onClick(view)
            return true
        }
        return false
    }

    private fun report(n: Int, action: String, out: File) {
        val activity = stack.lastOrNull()?.get()
        println("== step $n: $action")
        println("activity: ${activity?.javaClass?.name}")
        activity?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !== answered }
            ?.let { println("permission request: ${it.requestedPermissions.joinToString()}") }
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) println("toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        notes.forEach { println(it) }
        notes.clear()
        pending.forEach { println("waiting for the system: ${it.intent.action}") }
        if (app.dashboard.AlarmSoundPlayer.mediaPlayer?.isPlaying == true) println("sound: the alarm is playing")
        roots().flatMap { all(it).toList() }.filter { it is TextView && it.isShown && it.text.isNotBlank() }
            .forEach { println("  text: ${(it as TextView).text}") }
        val root = roots().lastOrNull() ?: return
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            root.draw(Canvas(bitmap))
            File(out, "step-%02d.png".format(n)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
