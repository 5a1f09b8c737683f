/*
 * Provides an abstract base whose members subclasses supply, plus a companion of static helpers
 * that Java code can call through @JvmStatic. The helpers act directly on the views, drawables,
 * animators and intents passed in, and the companion holds no fields. Some helpers call each
 * other: refreshShadow passes a view's MaterialShapeDrawable background to updateElevationShadow,
 * applyAnimatedValue clamps every color channel through clampColor255, and the two fixed web-page
 * openers pick their URL through isEnglishLocale. The web openers read URLs and the language id
 * from KvStore and start WebActivity with the extras LOAD_URL, JS_CODE and TITLE.
 */
package app.ui.compat

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.Debug
import androidx.constraintlayout.widget.ConstraintAttribute
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.emoji2.text.MetadataRepo

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.textfield.TextInputLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.WebActivity

import app.view.util.ViewUtils
import app.device2.DorveMexKvStore as KvStore
import language.OptionItem
import com.graphbuilder.geom.Point2d
import com.graphbuilder.geom.PointFactory

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays

import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses supply the abstract members; only createInsetsSpec has a default, and that default
 * returns null.
 */
abstract class ViewHelper {
    abstract fun setLightStatusBar(isLightStatusBar: Boolean)

    abstract val isLightStatusBarEnabled: Boolean

    abstract fun setLightNavigationBar(isLightNavigationBar: Boolean)

    abstract fun wrapTransformationMethod(transformationMethod: TransformationMethod?): TransformationMethod?

    abstract fun createIntent(unused: Context?, input: Any?): Intent?

    abstract fun extendInputFilters(source: Array<InputFilter>?): Array<InputFilter>?

    open fun createInsetsSpec(context: Context, input: Any?): ActivityResultContract.SynchronousResult<Any?>? {
        return null
    }

    abstract fun onError(error: Throwable)

    abstract fun onResult(result: MetadataRepo)

    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?

    companion object {
        @JvmStatic
        fun roundToInt(value: Float): Int {
            // NaN is rejected up front because Math.round would turn it into 0. Other values round
            // half up and saturate at the Int range, so 2.5f gives 3 and -2.5f gives -2.
            require(!value.isNaN()) { "Cannot round NaN value." }
            return Math.round(value)
        }

        @JvmStatic
        fun setBackgroundElevation(view: ViewGroup, elevation: Float) {
            val background: Drawable? = view.background
            // Elevation is applied only when the background is a MaterialShapeDrawable; any other
            // background, or no background, is left alone.
            if (background is MaterialShapeDrawable) {
                background.elevation = elevation
            }
        }

        @JvmStatic
        fun setupButtonInteraction(
            iconButton: CheckableImageButton, onLongClickListener: View.OnLongClickListener?
        ) {
            // hasOnClickListeners is read at call time, so this must run after the click listener
            // is set. The long-click listener is only checked for null and is not installed here.
            val hasOnClick = iconButton.hasOnClickListeners()
            val hasLongClick = onLongClickListener != null
            // The button is focusable when either listener is present, while clickable and
            // pressable follow only the click listener. With only a long-click listener, the
            // button is focusable and long-clickable but not clickable.
            val focusable = hasOnClick || hasLongClick
            iconButton.setFocusable(focusable)
            iconButton.setClickable(hasOnClick)
            iconButton.setPressable(hasOnClick)
            iconButton.setLongClickable(hasLongClick)
            // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and _NO, so a button with no
            // listeners is hidden from accessibility services.
            iconButton.setImportantForAccessibility(if (focusable) 1 else 2)
        }

        @JvmStatic
        fun applyAnimatedValue(
            animation: ConstraintAttribute, target: View, position: FloatArray
        ) {
            val viewClass: Class<out View> = target.javaClass
            // The setter name is "set" plus animation.name as given, so its case must match the View
            // method exactly.
            val methodName = "set" + animation.name
            try {
                // The setter is found by reflection on the runtime class of target, with its
                // parameter type chosen by the ordinal of the attribute type. Ordinals above 6
                // fall into the empty else and change nothing.
                when (animation.type.ordinal) {
                    0 -> {
                        // position[0] is truncated toward zero, so 2.9f sets 2.
                        viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                            .invoke(target, position[0].toInt())
                    }

                    1 -> {
                        viewClass.getMethod(methodName, Float::class.javaPrimitiveType)
                            .invoke(target, position[0])
                    }

                    2 -> {
                        val method: Method = viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                        // Each of the first three channels is raised to the power 0.4545… (1/2.2),
                        // scaled to 0–255 and clamped, while alpha in position[3] is scaled
                        // linearly. For example, 0.5 gives 0.5^0.4545 ≈ 0.7297, and 0.7297 × 255
                        // truncates to 186. position must hold at least four values.
                        val red: Int = clampColor255(
                            (Math.pow(position[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt()
                        )
                        val green: Int = clampColor255(
                            (Math.pow(position[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt()
                        )
                        val blue: Int = clampColor255(
                            (Math.pow(position[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt()
                        )
                        val alpha: Int = clampColor255((position[3] * 255.0f).toInt())
                        // The channels are packed as ARGB with alpha in the top byte, so alpha 255
                        // and channels 186, 186, 186 give 0xFFBABABA.
                        method.invoke(target, alpha shl 24 or (red shl 16) or (green shl 8) or blue)
                    }

                    3 -> {
                        // The conversion is the same as in the branch above, but this setter takes
                        // a Drawable, so the packed color is wrapped in a new ColorDrawable on
                        // every call.
                        val method: Method = viewClass.getMethod(methodName, Drawable::class.java)
                        val red: Int = clampColor255(
                            (Math.pow(position[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt()
                        )
                        val green: Int = clampColor255(
                            (Math.pow(position[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt()
                        )
                        val blue: Int = clampColor255(
                            (Math.pow(position[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt()
                        )
                        val alpha: Int = clampColor255((position[3] * 255.0f).toInt())
                        method.invoke(
                            target, ColorDrawable(alpha shl 24 or (red shl 16) or (green shl 8) or blue)
                        )
                    }

                    4 -> {
                        // This RuntimeException is not handled by any of the catch clauses below,
                        // so it reaches the caller.
                        throw RuntimeException("unable to interpolate strings " + animation.name)
                    }

                    5 -> {
                        // Values above 0.5 set true; exactly 0.5 sets false.
                        viewClass.getMethod(methodName, Boolean::class.javaPrimitiveType)
                            .invoke(target, position[0] > 0.5f)
                    }

                    6 -> {
                        viewClass.getMethod(methodName, Float::class.javaPrimitiveType)
                            .invoke(target, position[0])
                    }

                    else -> {}
                }
            } catch (e: NoSuchMethodException) {
                // A missing or inaccessible setter is logged under the tag CustomSupport and its
                // stack trace is printed; the call then returns without changing the view.
                Log.e(
                    "CustomSupport",
                    "no method $methodName on View \"${Debug.getName(target)}\""
                )
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                Log.e(
                    "CustomSupport",
                    "cannot access method $methodName on View \"${Debug.getName(target)}\""
                )
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside the setter are only printed; they are neither logged
                // nor rethrown.
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun updateElevationShadow(view: View, materialShapeDrawable: MaterialShapeDrawable) {
            // Nothing happens unless the drawable's elevation overlay is enabled.
            if (materialShapeDrawable.isElevationOverlayEnabled) {
                var elevation = 0f
                // The sum starts from the parent, so the view's own elevation is not included.
                var parent = view.parent
                // The loop climbs while the parent is a View and stops at the first parent that is
                // not one. For example, ancestors at 2 and 4 with a non-View root above them give
                // 6.
                while (parent is View) {
                    val parentView = parent as View
                    elevation += ViewCompat.getElevation(parentView)
                    parent = parentView.parent
                }
                // Sets it only when the summed value changed.
                if (materialShapeDrawable.parentAbsoluteElevation != elevation) {
                    materialShapeDrawable.parentAbsoluteElevation = elevation
                }
            }
        }

        @JvmStatic
        fun refreshShadow(view: ViewGroup) {
            val background: Drawable? = view.background
            if (background is MaterialShapeDrawable) {
                updateElevationShadow(view, background)
            }
        }

        @JvmStatic
        fun tintIcon(inputLayout: TextInputLayout, endIconView: CheckableImageButton, list: ColorStateList?, d: PorterDuff.Mode?) {
            var drawable: Drawable? = endIconView.drawable
            if (drawable != null) {
                // mutate lets the tint apply to this drawable without changing other drawables
                // that share its constant state.
                drawable = drawable.mutate()
                if (list != null && list.isStateful()) {
                    val containerState: IntArray = inputLayout.getDrawableState()
                    val state: IntArray = endIconView.drawableState
                    // The layout's drawable state and the icon's state are merged, layout states
                    // first, so states from either view can select the color. The color is then
                    // frozen into a single-color list, so it will not follow later state changes
                    // until this method runs again.
                    val combinedState: IntArray =
                        Arrays.copyOf(containerState, containerState.size + state.size)
                    System.arraycopy(state, 0, combinedState, containerState.size, state.size)
                    DrawableCompat.setTintList(
                        drawable, ColorStateList.valueOf(list.getColorForState(combinedState, list.defaultColor))
                    )
                } else {
                    // A list that is not stateful is applied as is, and a null list clears the
                    // tint.
                    DrawableCompat.setTintList(drawable, list)
                }
                // The tint mode changes only when a mode is given.
                if (d != null) {
                    DrawableCompat.setTintMode(drawable, d)
                }
            }
            // mutate may return the same instance, so the image is replaced only when a different
            // drawable came back; when there is no drawable, nothing is set.
            if (endIconView.drawable !== drawable) {
                endIconView.setImageDrawable(drawable)
            }
        }

        @JvmStatic
        fun resolveIfIdle(set: I3.h_2): I3.h_2 {
            // b() is called on the argument's a before its h is read. When h is zero or less,
            // I3.h_2.b is returned instead of the argument.
            val s: I3.e_2 = set.a
            s.b()
            return if (s.h <= 0) I3.h_2.b else set
        }

        @JvmStatic
        fun clampColor255(value: Int): Int {
            // For example, -5 gives 0 and 300 gives 255.
            return min(255, max(value, 0))
        }

        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            // 4, like any value not listed, maps to CENTER.
            return when (value) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun makePoint(x: Double, y: Double): Point2d {
            return PointFactory.create(x, y)
        }

        @JvmStatic
        fun createProvider(options: Int): CornerTreatment {
            // Only 1 gives a cut corner; 0 and every other value give a rounded corner.
            return when (options) {
                0 -> RoundedCornerTreatment()
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        @JvmStatic
        fun roundDownToStep(start: Int, endInclusive: Int, step: Int): Int {
            var endInclusive = endInclusive
            if (step > 0) {
                if (start < endInclusive) {
                    val endMod = endInclusive % step
                    // Remainders are shifted into 0..step-1 so negative operands work; for
                    // example, -1 % 3 is -1 and becomes 2.
                    val endRem = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endRem - (if (startMod < 0) startMod + step else startMod)) % step
                    endInclusive -= if (diff < 0) diff + step else diff
                }
            } else {
                // Zero is rejected only in this branch, after positive steps have been ruled out,
                // and the rejection throws IllegalArgumentException.
                require(step != 0) { "Step is zero." }
                if (start > endInclusive) {
                    val negStep = -step
                    val startMod = start % negStep
                    val startRem = if (startMod < 0) startMod + negStep else startMod
                    val endMod = endInclusive % negStep
                    val diff = (startRem - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                    endInclusive += if (diff < 0) diff + negStep else diff
                }
            }
            return endInclusive
        }

        /**
         * Converts a file into a content URI using [androidx.core.content.FileProvider].
         * <p>
         * The file is looked up within the roots configured for the FileProvider. If the file
         * is not under any of the declared paths, it cannot be shared.
         *
         * @param context the context used to access the FileProvider
         * @param file the file to convert to a URI
         * @return a shareable `content://` URI pointing to the given file
         * @throws IllegalArgumentException if the file is outside the configured roots
         */
        @JvmStatic
        fun getFileUri(context: Context, file: File): Uri {
            // The authority is the package name plus ".fileProvider", and it must match the
            // provider declared in the manifest or getUriForFile fails.
            return FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
        }

        @JvmStatic
        fun setupSystemBars(
            activity: Window, mainActivity: AppCompatActivity
        ) {
            // androidx.activity's edge-to-edge, with the default SystemBarStyle for both bars.
            mainActivity.enableEdgeToEdge()
        }

        @JvmStatic
        fun isEnglishLocale(): Boolean {
            // The comparison uses the locale stored for KvStore.languageId; any other language
            // selects the CN URLs in the openers below.
            return OptionItem.EN ==
            ViewUtils.localeForId(KvStore.languageId)
        }

        @JvmStatic
        fun openDeviceActivity(context: Context, activityClass: Class<*>?, mac: String) {
            val intent = Intent(context, activityClass)
            // The address is passed under the extra key "deviceMac", so the receiving activity has
            // to read that same key.
            intent.putExtra("deviceMac", mac)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openPrimaryWebPage(context: Context) {
            val webIntent = Intent(context, WebActivity::class.java)
            // isEnglishLocale chooses between the English and CN URL. JS_CODE 1 is shared with
            // openSecondaryWebPage, while openWebPage sends 2.
            val url = if (isEnglishLocale())
                KvStore.privacyUrl
            else
                KvStore.privacyUrlCN
            webIntent.putExtra("LOAD_URL", url)
            webIntent.putExtra("JS_CODE", 1)
            webIntent.putExtra("TITLE", context.getString(R.string.ui_startup_mexmea_privacy_policy))
            context.startActivity(webIntent)
        }

        @JvmStatic
        fun openSecondaryWebPage(context: Context) {
            val webIntent = Intent(context, WebActivity::class.java)
            // Uses the same extras as openPrimaryWebPage, but with the service-agreement URLs and
            // title.
            val url = if (isEnglishLocale())
                KvStore.serviceUrl
            else
                KvStore.serviceUrlCN
            webIntent.putExtra("LOAD_URL", url)
            webIntent.putExtra("JS_CODE", 1)
            webIntent.putExtra("TITLE", context.getString(R.string.ui_startup_mexmea_service_agreement))
            context.startActivity(webIntent)
        }

        @JvmStatic
        fun openWebPage(context: Context, loadUrl: String) {
            val webIntent = Intent(context, WebActivity::class.java)
            // The URL comes from the caller rather than from KvStore.
            webIntent.putExtra("LOAD_URL", loadUrl)
            webIntent.putExtra("JS_CODE", 2)
            webIntent.putExtra("TITLE", context.getString(R.string.ui_startup_mexmea_user_personal_center))
            context.startActivity(webIntent)
        }

        @JvmStatic
        fun <T> createLazy(initializer: Function0<T>): Lazy<T> {
            // Kotlin's default synchronized mode runs the initializer at most once, even when the
            // first reads happen concurrently.
            return lazy(initializer)
        }

        @JvmStatic
        fun createLazyDelegate(function: Function0<Any?>): Lazy<Any?> {
            // NONE mode takes no lock, so the value should be read from one thread only;
            // concurrent first reads may run the initializer more than once.
            return lazy(LazyThreadSafetyMode.NONE, function)
        }

        @JvmStatic
        fun requiresBody(method: String): Boolean {
            // The check is case-sensitive: "GET" and "HEAD" return false, but "get" returns true.
            return !method.equals("GET") && !method.equals("HEAD")
        }

        @JvmStatic
        fun playTogetherWithDelay(set: AnimatorSet, animatorList: ArrayList<Animator>) {
            var animationDuration: Long = 0
            val animatorCount = animatorList.size
            // Finds the longest start delay plus duration among the children; for example, (100
            // ms, 200 ms) and (0, 250 ms) give 300 ms.
            for (i in 0..<animatorCount) {
                val animator = animatorList.get(i)
                animationDuration = max(animationDuration, animator.getStartDelay() + animator.getDuration())
            }
            // A 0-to-0 animator changes no value but runs for that longest span. It is inserted at
            // index 0 of the caller's list, and the list keeps it afterwards.
            val invisibleAnimator: ValueAnimator = ValueAnimator.ofInt(0, 0)
            invisibleAnimator.setDuration(animationDuration)
            animatorList.add(0, invisibleAnimator)
            set.playTogether(animatorList)
        }

        @JvmStatic
        fun tintIconOnState(
            inputLayout: TextInputLayout, endIconView: CheckableImageButton, list: ColorStateList?) {
            val drawable: Drawable? = endIconView.drawable
            // Unlike tintIcon, this does nothing when the list is null or not stateful, sets no
            // tint mode, and always resets the image.
            if (drawable != null && list != null && list.isStateful()) {
                val a: IntArray = inputLayout.getDrawableState()
                val b: IntArray = endIconView.drawableState
                // The layout state comes first and the icon state second, as in tintIcon.
                val mergedState: IntArray = Arrays.copyOf(a, a.size + b.size)
                System.arraycopy(b, 0, mergedState, a.size, b.size)

                val color = list.getColorForState(mergedState, list.defaultColor)

                val mutableDrawable: Drawable = drawable!!.mutate()
                DrawableCompat.setTintList(mutableDrawable, ColorStateList.valueOf(color))
                endIconView.setImageDrawable(mutableDrawable)
            }
        }
    }
}
