package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start (README): launches the manifest's launcher activity as a phone's launcher does and plays the
 * user's part from a plain-text script, one action a line:
 *   tap id <name> | tap text <text> | type <id name> <text> | back | wait <seconds>
 * After each step it prints the activity on screen and its visible texts, and saves a screenshot PNG.
 * Run: mvn -q test -Dtest=AppStart -Dstart.script=FILE [-Dstart.out=DIR]
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val stack = ArrayList<ActivityController<out Activity>>()

    @Test
    fun start() {
        val script = System.getProperty("start.script")?.let { File(it).readLines() } ?: emptyList()
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        open(launch)
        report(0, "launch", out)
        script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { i, line ->
            step(line)
            report(i + 1, line, out)
        }
    }

    private fun open(intent: Intent) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.lastOrNull()?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Follows what the app did: activities it started, activities that finished. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            val top = stack.lastOrNull() ?: return
            val next = shadowOf(top.get()).nextStartedActivity
            if (next != null && next.component != null) {
                open(next)
            } else if (top.get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.lastOrNull()?.restart()?.start()?.resume() ?: return
            } else return
        }
    }

    private fun step(line: String) {
        val parts = line.split(Regex("\\s+"), limit = 3)
        when (parts[0]) {
            "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((parts[1].toDouble() * 1000).toLong()))
            "back" -> stack.last().get().let { (it as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: it.onBackPressed() }
            "tap" -> find(parts[1], parts.getOrElse(2) { "" })?.performClick() ?: println("!! no view ${parts[1]} ${parts.getOrNull(2)}")
            "type" -> {
                val args = parts[1] to parts.getOrElse(2) { "" }
                (find("id", args.first) as? EditText)?.setText(args.second) ?: println("!! no text field ${args.first}")
            }
            else -> println("!! unknown action: $line")
        }
        settle()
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
            else -> v is TextView && v.text.toString().trim() == key
        }
    }

    private fun report(n: Int, action: String, out: File) {
        val activity = stack.lastOrNull()?.get()
        println("== step $n: $action")
        println("activity: ${activity?.javaClass?.name}")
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
