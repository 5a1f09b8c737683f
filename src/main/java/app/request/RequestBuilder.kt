/*
 * Holds five untyped slots whose meaning depends on kind, set by whichever constructor ran: layout
 * views for kinds 2 and 3, font request fields for 4, a circular reveal drawing helper for 5, a
 * lazily created ViewModel for 6, an HTTP request under construction for 7, and a MotionLayout
 * with two lists for 8. Each method casts the slots to the types its kind stored, so calling a
 * method meant for another kind fails with ClassCastException. For requests, setUrl, setMethod and
 * putTag fill the slots before build assembles an OkHttp Request; for reveals, setPosition and
 * setColor2 shape what draw2 paints.
 */
package app.request

import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras
import okhttp3.Headers
import okhttp3.Request as HttpRequest
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.RequestBody
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo as FloatPoint
import com.google.android.material.circularreveal.CircularRevealHelper.Delegate as RevealWidget
import com.google.android.material.math.MathUtils
import app.ui.compat.ViewHelper

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import java.util.Collections
import java.util.LinkedHashMap

import kotlin.jvm.internal.ClassBasedDeclarationContainer

// Shared holder whose fields are used differently depending on kind.
class RequestBuilder : Lazy<Any?> {
    @JvmField val kind: Int

    @JvmField var content: Any? = null

    @JvmField var view: Any? = null

    @JvmField var paint: Any? = null

    @JvmField var root: Any? = null

    @JvmField var point: Any? = null

    constructor(value: Int) {
        this.kind = value
    }

    /**
     * Marks a request builder but leaves every slot null, unlike the no-argument form, so build
     * and putTag fail until the slots are set.
     */
    constructor(value: Boolean) {
        this.kind = 7
    }

    constructor(
        builder: ClassBasedDeclarationContainer,
        function: () -> Any?,
        function2: () -> Any?,
        function3: () -> Any?
    ) {
        kind = 6
        root = builder
        view = function
        paint = function2
        point = function3
    }

    constructor(
        constraintLayout: ConstraintLayout,
        editText: EditText,
        firstText: TextView,
        secondText: TextView,
        thirdText: TextView
    ) {
        kind = 2
        root = constraintLayout
        view = editText
        paint = firstText
        point = secondText
        content = thirdText
    }

    constructor(motionLayout: MotionLayout) {
        kind = 8
        view = ArrayList<Any?>()
        content = ArrayList<Any?>()
        root = motionLayout
    }

    constructor(
        constraintLayout: ConstraintLayout,
        imageView: ImageView,
        linearLayout: LinearLayout,
        titleText: TextView,
        unitText: TextView,
        alarmLevelText: TextView
    ) {
        kind = 3
        root = constraintLayout
        view = imageView
        paint = linearLayout
        point = unitText
        content = alarmLevelText
    }

    constructor(
        authority: String,
        packageName: String,
        query: String?,
        certificates: List<*>
    ) {
        kind = 4
        view = authority
        paint = packageName
        point = query
        root = certificates
        // A key joining the three strings with dashes, e.g. authority a, package p and query q
        // give a-p-q; a null query appears as null.
        content = "$authority-$packageName-$query"
    }

    constructor() {
        kind = 7
        // Defaults to GET, no headers and an immutable empty tag map that putTag swaps for a
        // mutable one on first insert.
        content = Collections.emptyMap<Class<*>, Any?>()
        view = "GET"
        paint = Headers.Builder()
    }

    constructor(widget: RevealWidget) {
        kind = 5
        root = widget as ViewGroup
        val target = widget as View
        view = target
        // Lets the view draw itself; the transparent paint keeps draw2 from painting a scrim until
        // setColor2 gives it a visible alpha.
        target.setWillNotDraw(false)
        Path()
        Paint(7)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.paint = paint
        paint.color = Color.TRANSPARENT
    }

    fun build(): HttpRequest {
        // root must have come from setUrl, otherwise this throws IllegalStateException with url ==
        // null; each tag entry is then applied to the OkHttp builder.
        checkNotNull(root as HttpUrl?) { "url == null" }
        return HttpRequest.Builder().url(root as HttpUrl).method(view as String, point as RequestBody?).headers((paint as Headers.Builder).build()).apply { for ((t, v) in content as Map<Class<Any>, Any?>) tag(t, v) }.build()
    }

    fun draw2(canvas: Canvas) {
        val position = point as FloatPoint?
        val clipDrawn = position == null || position.radius == Float.MAX_VALUE
        val paint = this.paint as Paint
        val container = root as ViewGroup
        val target = view as View
        if (!clipDrawn) {
            val revealPath = Path()
            revealPath.addCircle(position!!.centerX, position.centerY, position.radius, Path.Direction.CW)
            val saveCount = canvas.save()
            canvas.clipPath(revealPath)
            (container as RevealWidget).actualDraw(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0f, 0f, target.width.toFloat(), target.height.toFloat(), paint)
            }
            canvas.restoreToCount(saveCount)
        } else {
            (container as RevealWidget).actualDraw(canvas)
            if (Color.alpha(paint.color) != 0) {
                canvas.drawRect(0f, 0f, target.width.toFloat(), target.height.toFloat(), paint)
            }
        }

        val drawable = content as Drawable?
        if (drawable != null && point as FloatPoint? != null) {
            val bounds = drawable.bounds
            val left = (point as FloatPoint).centerX - (bounds.width() / 2f)
            val top = (point as FloatPoint).centerY - (bounds.height() / 2f)
            canvas.translate(left, top)
            (content as Drawable).draw(canvas)
            canvas.translate(-left, -top)
        }
    }

    fun getClipRectFPosition(): FloatPoint? {
        (point as FloatPoint?)?.let {
            // Returns a copy so callers cannot change the stored position, replacing the
            // Float.MAX_VALUE marker with the real distance to the view's furthest corner, e.g.
            // centre (0, 0) in a 100x200 view gives about 223.6.
            val copy = FloatPoint(it)
            if (copy.radius == Float.MAX_VALUE) {
                val target = view as View
                copy.radius = MathUtils.distanceToFurthestCorner(copy.centerX, copy.centerY, 0f, 0f, target.width.toFloat(), target.height.toFloat())
            }
            return copy
        }
        return null
    }

    fun isClipRectFPositionCentered(): Boolean {
        // True only when the widget reports itself opaque and no finite circular clip is set.
        return (root as ViewGroup as RevealWidget).actualIsOpaque() &&
                (point as FloatPoint?).let { it == null || it.radius == Float.MAX_VALUE }
    }

    fun setMethod(method: String?, body: RequestBody?) {
        if (method == null) throw NullPointerException("method == null")
        require(method.length != 0) { "method.length() == 0" }
        // A body is accepted only when ViewHelper.requiresBody returns true for the method, and
        // POST, PUT, PATCH, PROPPATCH and REPORT must have one.
        if (body != null && !ViewHelper.requiresBody(method))
            throw IllegalArgumentException("method $method must not have a request body.")
        if (body == null && (method == "POST" || method == "PUT" || method == "PATCH" ||
                    method == "PROPPATCH" || method == "REPORT")
        )
            throw IllegalArgumentException("method $method must have a request body.")
        view = method
        point = body
    }

    /**
     * Removes every header with this name from the pending headers; a null name throws at the !!.
     */
    fun addHeader(name: String?) {
        (paint as Headers.Builder).removeAll(name!!)
    }

    fun setDrawable(drawable: Drawable?) {
        this.content = drawable
        (view as View).invalidate()
    }

    fun getRoot(): View {
        // For kinds 2 and 3 the root is the ConstraintLayout passed to their constructor.
        return when (kind) {
            2 -> root as ConstraintLayout
            else -> root as ConstraintLayout
        }
    }

    override val value: Any?
        get() {
            // Creates the ViewModel on first read from the store, factory and extras suppliers and
            // caches it in content; there is no locking, so concurrent first reads may each call
            // the provider.
            var viewModel = content as ViewModel?
            if (viewModel == null) {
                val factory = (paint as () -> Any?).invoke() as ViewModelProvider.Factory
                val store = (view as () -> Any?).invoke() as ViewModelStore
                val provider = ViewModelProvider(store, factory, (point as () -> Any?).invoke() as ViewModelExtras)
                val jClass = (root as ClassBasedDeclarationContainer).jClass
                viewModel = provider.get(jClass as Class<ViewModel>)
                content = viewModel
            }
            return viewModel
        }

    /**
     * Sets the scrim colour; draw2 paints it over the revealed area only when its alpha is
     * non-zero.
     */
    fun setColor2(value: Int) {
        (paint as Paint).color = value
        (view as View).invalidate()
    }

    fun setPosition(newPosition: FloatPoint?) {
        val v = view as View
        if (newPosition == null) {
            point = null
        } else {
            // The new position is copied into the stored object rather than kept, so later changes
            // to the caller's object have no effect.
            val current = point as FloatPoint?
            if (current == null) {
                point = FloatPoint(newPosition)
            } else {
                current.centerX = newPosition.centerX
                current.centerY = newPosition.centerY
                current.radius = newPosition.radius
            }
            // E.g. in a 100x200 view centred at (50, 100) the furthest corner is about 111.80
            // away, so a radius of 112 is stored as Float.MAX_VALUE while 100 is kept.
            if (newPosition.radius + 0.0001f >= MathUtils.distanceToFurthestCorner(
                    newPosition.centerX,
                    newPosition.centerY, 0f, 0f,
                    v.width.toFloat(),
                    v.height.toFloat()
                )
            ) {
                // Use the maximum radius when the set one is bigger than or only a bit smaller than it.
                (point as FloatPoint).radius = Float.MAX_VALUE
            }
        }
        v.invalidate()
    }

    override fun isInitialized(): Boolean {
        return content as ViewModel? != null
    }

    @Suppress("UNCHECKED_CAST")
    fun putTag(type: Class<*>?, value: Any?) {
        if (type == null) throw NullPointerException("type == null")
        // A null value removes the tag for that type instead of storing null.
        if (value == null) {
            (content as MutableMap<Class<*>, Any?>).remove(type)
        } else {
            // The empty map set by the no-argument constructor is immutable, so it is replaced by
            // an insertion-ordered map before the first put; type.cast throws ClassCastException
            // if value is not an instance of type.
            if ((content as Map<*, *>).isEmpty()) {
                content = LinkedHashMap<Class<*>, Any?>()
            }
            (content as MutableMap<Class<*>, Any?>)[type] = type.cast(value)
        }
    }

    fun setUrl(url: String?) {
        if (url == null) throw NullPointerException("url == null")
        var normalizedUrl: String = url

        // Silently replace web socket URLs with HTTP URLs.
        if (normalizedUrl.regionMatches(0, "ws:", 0, 3, ignoreCase = true)) {
            normalizedUrl = "http:" + normalizedUrl.substring(3)
        } else if (normalizedUrl.regionMatches(0, "wss:", 0, 4, ignoreCase = true)) {
            normalizedUrl = "https:" + normalizedUrl.substring(4)
        }
        root = normalizedUrl.toHttpUrl()
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // Kind 4 prints its font request fields with each certificate Base64 encoded, bracketed
        // per inner list; other kinds fall back to the default object string.
        if (kind == 4) {
            val sb = StringBuilder()
            sb.append("FontRequest {" + "mProviderAuthority: " + (view as String?) + ", mProviderPackage: "
                    + (paint as String?) + ", mQuery: " + (point as String?) + ", mCertificates:")
            for (index in 0 until (root as List<List<ByteArray>>).size) {
                sb.append(" [")
                val set = (root as List<List<ByteArray>>)[index]
                for (j in set.indices) {
                    sb.append(" \"")
                    sb.append(Base64.encodeToString(set[j], Base64.DEFAULT))
                    sb.append("\"")
                }
                sb.append(" ]")
            }
            sb.append("}")
            sb.append("mCertificatesArray: " + 0)
            return sb.toString()
        } else {
            return super.toString()
        }
    }
}
