/*
 * Collects Android view, parcel, locale, animation and RecyclerView helpers behind an abstract
 * class whose instance methods reach hidden View state and leave the cell-binding and event hooks
 * to subclasses. The companion's parcel readers share one scheme: each field's header int gives
 * its size, the reader records the data position after the size, reads the value, then seeks to
 * start plus size. readObjectHeader returns an end offset that callers can later check with
 * checkNoOverread. Companion fields cache reflection lookups, the transition-alpha fallback and
 * device feature flags, and these caches are shared by all instances for the life of the process.
 */
package app.view.util

import android.animation.Animator
import android.app.Activity
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.os.LocaleList
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.OrientationHelper
import com.google.android.material.resources.MaterialAttributes
import util.mapiter.ItemList
import androidx.core.graphics.PathParser
import com.dorvemex.gasdetector.R
import app.coroutine2.CoroutineLauncher
import coroutine.GasListAdapter
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.WrappedDrawable
import enums.EnumEntriesList
import events.Event
import holders.TagHolder
import androidx.core.view.animation.PathInterpolatorCompat
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import language.OptionItem
import messages.VersionHeaderUtils
import parceling.ParcelException
import androidx.recyclerview.widget.RecyclerView
import scope.ScopeCoroutine
import strings.StringResolver
import app.viewtree.yieldViewTree
import java.lang.reflect.Field
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass

abstract class ViewUtils {

    /**
     * Looks up the private mViewFlags field only once, then clears the 0xC bits of the current
     * value and ORs in flags. For example, current 0x1F with flags 0x4 gives (0x1F and not 0xC) =
     * 0x13, then 0x13 or 0x4 = 0x17. Bits of flags outside 0xC are ORed in unchanged.
     */
    open fun setViewFlagsCompat(view: View, flags: Int) {
        if (!viewFlagsFieldFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            // Set even when the field is missing, so a failed lookup is not repeated on each call.
            // viewFlagsField then stays null and later calls do nothing.
            viewFlagsFieldFetched = true
        }
        val target = viewFlagsField
        if (target != null) {
            try {
                val current = target.getInt(view)
                val updated = flags or (current and 0xC.inv())
                target.setInt(view, updated)
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * The first NoSuchMethodError turns off the shared transitionAlphaSupported flag. From then on
     * every instance reads the plain alpha without trying the call again.
     */
    open fun getTransitionAlphaCompat(view: View): Float {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha()
            } catch (e: NoSuchMethodError) { transitionAlphaSupported = false }
        }
        return view.alpha
    }

    /**
     * Uses the same shared flag as getTransitionAlphaCompat, so one failure in either method sends
     * both to view.alpha.
     */
    open fun setTransitionAlphaCompat(view: View, alpha: Float) {
        if(transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(alpha)
                return
            } catch (e: NoSuchMethodError) { transitionAlphaSupported = false }
        }
        view.alpha = alpha
    }

    abstract fun getColumnCount(): Int

    abstract fun dispatchEvent(event: Event): Boolean

    abstract fun bindCells(first: Int, second: Int, third: Int, firstValues: LongArray, secondValues: LongArray): Boolean

    abstract fun onBindRange(
        first: Int,
        second: Int,
        firstValues: LongArray,
        secondValues: LongArray,
        value: Long
    ): Boolean

    /**
     * Does nothing by default, so subclasses override it only when they hold state to reset.
     */
    open fun onReset() {

    }

    companion object {
        @JvmStatic
        fun skipToDataEnd(parcel: Parcel, position: Int) {
            val size = readSize(parcel, position)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        @JvmStatic
        fun checkSize(parcel: Parcel, position: Int, expected: Int) {
            val actual = readSize(parcel, position)
            if (actual == expected) return
            val message = StringResolver.joinParts(
                VersionHeaderUtils.buildMessage("Expected size ", expected, " got ", actual, " (0x"),
                Integer.toHexString(actual),
                ")"
            )
            throw ParcelException(message, parcel)
        }

        @JvmStatic
        fun readParcelable(parcel: Parcel, position: Int, creator: Parcelable.Creator<out Parcelable>): Parcelable? {
            val size = readSize(parcel, position)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val result = creator.createFromParcel(parcel)
            parcel.setDataPosition(start + size)
            return result
        }

        @JvmStatic
        fun readIBinder(parcel: Parcel, position: Int): IBinder? {
            val size = readSize(parcel, position)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val value = parcel.readStrongBinder()
            parcel.setDataPosition(start + size)
            return value
        }

        @JvmStatic
        fun readBoolean(parcel: Parcel, position: Int): Boolean {
            checkSize(parcel, position, 4)
            // Any nonzero int reads as true.
            return parcel.readInt() != 0
        }

        @JvmStatic
        fun readInt(parcel: Parcel, position: Int): Int {
            checkSize(parcel, position, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun readLong(parcel: Parcel, position: Int): Long {
            checkSize(parcel, position, 8)
            return parcel.readLong()
        }

        @JvmStatic
        fun readString(parcel: Parcel, position: Int): String? {
            val size = readSize(parcel, position)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val value = parcel.readString()
            parcel.setDataPosition(start + size)
            return value
        }

        @JvmStatic
        fun <T> readTypedArray(parcel: Parcel, position: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val size = readSize(parcel, position)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val value = parcel.createTypedArray(creator)
            parcel.setDataPosition(start + size)
            return value
        }

        @JvmStatic
        fun <T> readTypedList(parcel: Parcel, position: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            val size = readSize(parcel, position)
            val start = parcel.dataPosition()
            if (size == 0) return null
            val value = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(start + size)
            return value
        }

        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            val header = parcel.readInt()
            val size = readSize(parcel, header)
            val start = parcel.dataPosition()
            if (header.toChar() != '\u4f45') {
                throw ParcelException("Expected object header. Got 0x" + Integer.toHexString(header), parcel)
            }
            val end = start + size
            if (end < start || end > parcel.dataSize()) {
                throw ParcelException(
                    VersionHeaderUtils.formatRange(start, end, "Size read is invalid start=", " end="),
                    parcel
                )
            }
            return end
        }

        @JvmStatic
        fun readSize(parcel: Parcel, position: Int): Int {
            // The size sits in the high 16 bits; if they are all set, it follows as a separate int.
            val actual = if ((position and 0xffff.inv()) != -65536) {
                (position shr 16).toChar().code
            } else {
                parcel.readInt()
            }
            return actual
        }

        @JvmStatic
        fun checkNoOverread(parcel: Parcel, position: Int) {
            if (parcel.dataPosition() != position) {
                throw ParcelException(
                    VersionHeaderUtils.formatOverread(position, "Overread allowed size end="),
                    parcel
                )
            }
        }

        @JvmStatic
        fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntriesList<T> {
            return EnumEntriesList(entries)
        }

        @JvmStatic
        fun resolveIntAttr(context: Context, attrResId: Int, defValue: Int): Int {
            val tv = MaterialAttributes.resolve(context, attrResId)
            if (tv != null && tv.type == 16) {
                return tv.data
            }
            return defValue
        }

        @JvmStatic
        fun setAppLocale(context: Context, selectId: Int) {
            val item = localeForId(selectId)
            val sysLocale = item.locale
            Locale.setDefault(Locale.US)
            val cfg = context.resources.configuration
            cfg.setLocale(sysLocale)
            cfg.locales = LocaleList(sysLocale)
            context.resources.updateConfiguration(cfg, context.resources.displayMetrics)
        }

        @JvmStatic
        fun getSystemLocaleTag(): OptionItem {
            // The match is a substring test on the first system locale's toString against "zh_CN".
            // For example, "zh_CN_#Hans" gives ZH_HANS, while "zh_TW" or "en_US" give EN.
            val cur = Resources.getSystem().configuration.locales[0].toString()
            val target = Locale.SIMPLIFIED_CHINESE.toString()
            return if (cur.contains(target)) OptionItem.ZH_HANS else OptionItem.EN
        }

        @JvmStatic
        fun localeForId(selectId: Int): OptionItem {
            return when {
                // -1 means follow the system locale. Any id other than -1 or ZH_HANS's id falls back
                // to EN.
                selectId == -1 -> getSystemLocaleTag()
                selectId == OptionItem.ZH_HANS.id -> OptionItem.ZH_HANS
                else -> OptionItem.EN
            }
        }

        @JvmStatic
        fun isWatchDevice(context: Context): Boolean {
            val pm = context.packageManager
            if (cachedIsWatch == null) {
                cachedIsWatch = pm.hasSystemFeature("android.hardware.type.watch")
            }
            return cachedIsWatch!!
        }

        @JvmStatic
        fun isCnGoogleDevice(context: Context): Boolean {
            val pm = context.packageManager
            // The result is ignored; the call only fills the watch cache.
            isWatchDevice(context)
            if (cachedHasCnGoogle == null) {
                cachedHasCnGoogle = pm.hasSystemFeature("cn.google")
            }
            // The cached feature answer counts only on API level 30 and higher, so the same device
            // reports false below that.
            return cachedHasCnGoogle!! && Build.VERSION.SDK_INT >= 30
        }

        @JvmStatic
        fun clearViewTags(root: View) {
            val iterator = iterator<Any?> { yieldViewTree(root) }
            while (iterator.hasNext()) {
                val v = iterator.next() as View
                var holder = v.getTag(R.id.viewUtilsTags) as TagHolder?
                if (holder == null) {
                    holder = TagHolder()
                    v.setTag(R.id.viewUtilsTags, holder)
                }
                val items = holder.items
                val last = items.lastIndex
                for (i in last downTo 0) {
                    VersionHeaderUtils.castItem(items[i]).onRelease()
                }
            }
        }

        @JvmStatic
        fun startRotationAnimation(iv: ImageView, duration: Long): ObjectAnimator {
            iv.setImageResource(R.drawable.loading_circle)
            val animator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f)
            animator.duration = duration
            // -1 is ValueAnimator.INFINITE, so the rotation runs until it is cancelled.
            animator.repeatCount = -1
            animator.repeatMode = 1
            animator.interpolator = LinearInterpolator()
            iv.setTag(R.id.btn_download, animator)
            return animator
        }

        @JvmStatic
        fun stopLoadingAnimation(iv: ImageView) {
            (iv.background as? AnimationDrawable)?.stop()
            val animator = iv.getTag(R.id.btn_download) as? Animator
            if (animator != null) {
                animator.cancel()
                // Rotation is reset because cancel leaves the view at whatever angle it had
                // reached.
                iv.rotation = 0f
                iv.setTag(R.id.btn_download, null)
            }
        }

        @JvmStatic
        fun isNetworkConnected(activity: Activity): Boolean {
            val cm = activity.applicationContext.getSystemService("connectivity") as ConnectivityManager
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            return caps.hasTransport(1) || caps.hasTransport(0) || caps.hasTransport(3)
        }

        @JvmStatic
        fun resolveMotionEasing(
            context: Context,
            attrResId: Int,
            fallback: Interpolator?
        ): TimeInterpolator? {
            val tv = TypedValue()
            if (!context.theme.resolveAttribute(attrResId, tv, true)) return fallback
            if (tv.type != 3) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
                )
            }
            val easingStr = tv.string.toString()
            if (easingStr.matchesFunctionPrefix("cubic-bezier") || easingStr.matchesFunctionPrefix(
                    "path"
                )
            ) {
                return if (easingStr.matchesFunctionPrefix("cubic-bezier")) {
                    // For example, "cubic-bezier(0.2,0,0,1)" is cut to "0.2,0,0,1" and split into
                    // four values. dropLastWhile removes empty strings left by a trailing comma
                    // before the count is checked.
                    val parsed = easingStr.substring("cubic-bezier".length + 1, easingStr.length - 1)
                        .split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (parsed.size != 4)
                        throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${parsed.size}")
                    PathInterpolatorCompat.create(
                        parseControlPoint(parsed, 0),
                        parseControlPoint(parsed, 1),
                        parseControlPoint(parsed, 2),
                        parseControlPoint(parsed, 3)
                    )
                } else if (easingStr.matchesFunctionPrefix("path")) {
                    // A parse failure from nodesToPath is rethrown with pathData in its message,
                    // so a bad theme value can be found.
                    val pathData = StringResolver.trimmedSubstring(1, 5, easingStr)
                    val path = Path()
                    val nodes = PathParser.createNodesFromPathData(pathData)
                    try {
                        PathParser.PathDataNode.nodesToPath(nodes, path)
                    } catch (e: RuntimeException) {
                        throw RuntimeException("Error in parsing $pathData", e)
                    }
                    PathInterpolatorCompat.create(path)
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $easingStr")
                }
            }
            return AnimationUtils.loadInterpolator(context, tv.resourceId)
        }

        @JvmStatic
        fun parseControlPoint(values: Array<String>, index: Int): Float {
            val v = values[index].toFloat()
            if (v < 0f || v > 1f) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $v")
            }
            return v
        }

        @JvmStatic
        fun String.matchesFunctionPrefix(prefix: String): Boolean {
            return this.startsWith("$prefix(") && this.endsWith(")")
        }

        /**
         * In these caches, null means not yet determined. cachedIsWatch and cachedHasCnGoogle are
         * filled on first query and are never reset.
         */
        @JvmField
        var cachedIsWatch: Boolean? = null
        @JvmField
        var cachedIsTablet: Boolean? = null
        @JvmField
        var cachedHasCnGoogle: Boolean? = null
        @JvmField
        var cachedFlagE: Boolean? = null
        @JvmField
        var cachedFlagF: Boolean? = null

        @JvmStatic
        fun invokeCoroutine(
            coroutine: ScopeCoroutine,
            receiver: ScopeCoroutine,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            val invokeResult = runCatching {
                block.invoke(receiver, coroutine)
            }.getOrElse { GasListAdapter(it, false) }
            if (invokeResult !== COROUTINE_SUSPENDED) {
                val suspendResult = coroutine.makeCompleting(invokeResult)
                if (suspendResult !== CoroutineLauncher.PENDING) {
                    if (suspendResult is GasListAdapter) throw suspendResult.cause
                    return CoroutineLauncher.unwrap(suspendResult)
                }
            }
            return COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun completeFlow(container: ItemList): ItemList {
            if (container.pending != null) throw IllegalStateException()
            container.finish()
            container.completed = true
            return if (container.count > 0) container else ItemList.EMPTY
        }

        @JvmStatic
        fun computeVisibleSpan(
            params: RecyclerView.State,
            orientation: OrientationHelper,
            leading: View?,
            trailing: View?,
            layoutManager: RecyclerView.LayoutManager,
            flagE: Boolean
        ): Int {
            if (layoutManager.childCount == 0 || params.itemCount == 0 || leading == null || trailing == null) {
                return 0
            }
            return if (!flagE) {
                val pos1 = layoutManager.getPosition(leading)
                val pos2 = layoutManager.getPosition(trailing)
                abs(pos1 - pos2) + 1
            } else {
                val end = orientation.getDecoratedEnd(trailing) - orientation.getDecoratedStart(leading)
                min(orientation.totalSpace, end)
            }
        }
        @JvmStatic
        fun computeScrollPosition(
            params: RecyclerView.State,
            orientation: OrientationHelper,
            leading: View?,
            trailing: View?,
            layoutManager: RecyclerView.LayoutManager,
            flagE: Boolean,
            flagF: Boolean
        ): Int {
            if (layoutManager.childCount == 0 || params.itemCount == 0 || leading == null || trailing == null) {
                return 0
            }
            val minPos = min(layoutManager.getPosition(leading), layoutManager.getPosition(trailing))
            val maxPos = max(layoutManager.getPosition(leading), layoutManager.getPosition(trailing))
            // With flagF the index counts from the end. For example, 20 items with maxPos 7 give
            // 20 - 7 - 1 = 12, and max keeps the result at 0 or above.
            val baseIndex = if (!flagF) {
                max(0, minPos)
            } else {
                var idx = params.itemCount - maxPos - 1
                max(0, idx)
            }
            return if (!flagE) {
                baseIndex
            } else {
                // Estimates pixels by averaging the visible item size and adding how far leading
                // sits before the padded start. For example, a 500 px span over 5 items gives 100
                // px each, so baseIndex 3 with leading at -20 and padding 0 gives 300 + 20 = 320.
                val startPos = orientation.getDecoratedStart(leading)
                val endPos = orientation.getDecoratedEnd(trailing)
                val spanEnd = abs((endPos - startPos)).toFloat()
                val count = abs(layoutManager.getPosition(leading) - layoutManager.getPosition(trailing)) + 1
                val avg = spanEnd / count.toFloat()
                val pad = orientation.startAfterPadding - orientation.getDecoratedStart(leading)
                Math.round(baseIndex * avg + pad)
            }
        }
        @JvmStatic
        fun computeScrollDistance(
            params: RecyclerView.State,
            orientation: OrientationHelper,
            leading: View?,
            trailing: View?,
            layoutManager: RecyclerView.LayoutManager,
            flagE: Boolean
        ): Int {
            if (layoutManager.childCount == 0 || params.itemCount == 0 || leading == null || trailing == null) {
                return 0
            }
            return if (!flagE) {
                params.itemCount
            } else {
                val span = (orientation.getDecoratedEnd(trailing) - orientation.getDecoratedStart(leading)).toFloat()
                val idxDiff = abs(layoutManager.getPosition(leading) - layoutManager.getPosition(trailing)) + 1
                val avg = span / idxDiff.toFloat()
                (avg * params.itemCount).toInt()
            }
        }
        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            DrawableCompat.setTint(drawable, color)
        }
        /**
         * Shared by every instance, so the reflective lookup of mViewFlags happens at most once
         * per process.
         */
        @JvmField
        var viewFlagsFieldFetched = false
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var transitionAlphaSupported = true

        @JvmField
        var appContext: Context? = null

        @JvmStatic
        fun toBoxedClass(kc: KClass<*>): Class<*> {
            var jClass = (kc as KClass<*>).java
            if (jClass.isPrimitive) {
                when(jClass.name) {
                    "byte" -> jClass = java.lang.Byte::class.java
                    "short" -> jClass = java.lang.Short::class.java
                    "int" -> jClass = java.lang.Integer::class.java
                    "long" -> jClass = java.lang.Long::class.java
                    "float" -> jClass = java.lang.Float::class.java
                    "double" -> jClass = java.lang.Double::class.java
                    "char" -> jClass = java.lang.Character::class.java
                    "boolean" -> jClass = java.lang.Boolean::class.java
                    "void" -> jClass = java.lang.Void::class.java
                }
            }
            return jClass
        }

        @JvmStatic
        fun unwrapDrawable(drawable: Drawable): Drawable? {
            // A WrappedDrawable yields the drawable it wraps.
            return if (drawable is WrappedDrawable) {
                // Only one level is unwrapped, so a wrapper around another wrapper yields the
                // inner wrapper.
                drawable.wrappedDrawable
            } else {
                drawable
            }
        }

        @JvmStatic
        fun <E> asView(element: E): List<E> {
            return Collections.singletonList<E>(element)
        }
    }
}
