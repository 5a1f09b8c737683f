/*
 * Collects shared UI, logging, file, drawable, database and coroutine helpers in a companion
 * object, next to an abstract set of connection hooks that subclasses implement. The logging
 * helpers read the current stack trace to find the calling frame and build a framed text block
 * from it. That block goes either to Logcat or, as a numbered message, to the handler behind
 * logWriter. The companion fields are shared process-wide. logSequence numbers every formatted
 * entry, and while logWriter is null, file logging and cache-save requests are dropped without
 * notice. suppressLayoutSupported remembers a failed pre-Q suppressLayout call so later calls skip
 * it.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.sqlite.db.SupportSQLiteProgram as SqlProgram
import app.api.ApiClient
import app.api.ConnectionCallbacks
import app.api.ConnectionFailedListener
import app.binding.DeviceItemBinding
import app.channel.BufferedChannel
import app.channel.ChannelDefaults
import app.channel.ConflatedChannel
import app.connection.ConnectionHandler
import app.target.LayoutTarget
import app.target.SizedLayoutTarget
import app.widget.CoroutineStarter
import app.widget.DispatchAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.functions.Function2
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Subclasses supply the connection state hooks, while the companion helpers are called statically
 * and need no instance.
 */
abstract class ViewUtils {
    abstract fun setConnectionEnabled(enabled: Boolean)
    abstract fun setAutoManaged(managed: Boolean)
    abstract fun onDisconnected()
    abstract fun onResultReceived(clientId: Any?, result: Any?)

    abstract fun onConnectionStarted()
    abstract fun isConnectionActive(): Boolean

    /**
     * Casts both listener objects to ConnectionHandler before delegating, so passing objects of
     * another type raises ClassCastException here.
     */
    open fun buildClientFromOptions(
        context: Context,
        looper: Looper,
        clientSettings: DeviceItemBinding,
        options: Any?,
        callbacks: ConnectionCallbacks,
        listener: ConnectionFailedListener,
    ): ApiClient {
        return buildClient(context, looper, clientSettings, options, callbacks as ConnectionHandler, listener as ConnectionHandler)
    }

    /**
     * The default throws, so any subclass reached through buildClientFromOptions must override
     * this.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        clientSettings: DeviceItemBinding,
        options: Any?,
        callbacks: ConnectionHandler,
        listener: ConnectionHandler,
    ): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Empty by default, so subclasses override only the floating action button hooks they need.
     */
    open fun onAttachedToFab(fab: FloatingActionButton) {}

    open fun onDetachedFromFab() {}

    companion object {
        @JvmStatic
        fun setOutlinePath(outline: Outline, path:Path) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outline.setPath(path)
                return
            }
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                try {
                    outline.setConvexPath(path)
                } catch (ignored: IllegalArgumentException) {
                }
            } else if (path.isConvex) {
                @Suppress("DEPRECATION")
                outline.setConvexPath(path)
            }
        }

        @JvmStatic
        fun loadImage(context: Context, emptyResId:Int,view: ImageView, imgUrl: String?) {
            var options = RequestOptions()
            options = options
                .placeholder(emptyResId)
                .error(emptyResId)
                .fitCenter()

            if (!imgUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(imgUrl)
                    .apply(options)
                    .into(view)

            } else
                if (emptyResId!=0)
                    Glide.with(context)
                        .load(emptyResId)
                        .fitCenter()
                        .into(view)
                else
                    view.setImageDrawable(null)
        }

        @JvmStatic
        fun loadImageIntoLayout(
            context: AppCompatActivity, emptyResId:Int,layout: ConstraintLayout, imgUrl: String?, emptyHeightDp:Int
            ) {

            var options = RequestOptions()
            options = options
                .placeholder(emptyResId)
                .error(emptyResId)

            if (!imgUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(imgUrl)
                    .apply(options)
                    .into(SizedLayoutTarget(emptyHeightDp, layout))
            } else
                Glide.with(context).load(emptyResId).apply(
                    RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(Int.MIN_VALUE, Int.MIN_VALUE)
                )
                    .into(LayoutTarget(layout, 1))


        }

        @JvmField
        var debugEnabled: Boolean = false
        /**
         * Read and then incremented by each formatLogMessage call, so the first entry shows ID:0
         * and the counter keeps growing for the whole process.
         */
        @JvmField
        var logSequence = 0L
        @JvmField
        var logThread: HandlerThread? = null
        /**
         * While this is null, file-bound log entries and the saveCache request are skipped. When
         * set, its target is cast to ThreadLocalStorage to post messages.
         */
        @JvmField
        var logWriter: DispatchAdapter? = null
        @JvmField
        var logFilePath: String? = null

        @JvmStatic
        fun getLogFolderPath(context: Context): String {
            logWriter?.let { writer ->
                val handler = writer.target as ThreadLocalStorage
                handler.sendMessage(handler.obtainMessage(2, "saveCache"))
            }
            return context.filesDir.path + File.separatorChar + "logger"
        }

        @JvmStatic
        fun formatLogMessage(message: String?, element: StackTraceElement): String {
            val buffer = StringBuilder()
            buffer.append("\n-------------------------------------------------------\n")
            buffer.append("| ID:").append(logSequence++).append("\n")
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(Date())
            buffer.append("|").append(timestamp).append("\n")
            buffer.append("|").append(element.className.substring(element.className.lastIndexOf(".") + 1)).append(".").append(element.methodName).append(" (").append(element.fileName).append(":").append(element.lineNumber).append(")\n")
            buffer.append("||==>").append(message).append("\n-------------------------------------------------------\n")
            return buffer.toString()
        }

        @JvmStatic
        fun logMessage(tag: String?, message: String?, level: Int, toFile: Boolean) {
            // Scanning starts at index 2, past the frames that belong to obtaining the trace
            // itself.
            val stackTrace = Thread.currentThread().stackTrace
            var index = 2
            // Index of the last frame inside this class, or -1 when none is found
            var ownFrame = -1
            // Stops at the first frame whose class name differs exactly from ViewUtils' own, so
            // the frame at ownFrame + 1 is treated as the caller.
            while (index < stackTrace.size) {
                if (stackTrace[index].className != ViewUtils::class.java.name) {
                    ownFrame = index - 1
                    break
                }
                index++
            }

            // ownFrame is at most size - 2 or it is -1, so the condition is false and offset is 1.
            // The loop therefore handles just the frame at ownFrame + 1, which is index 0 when no
            // frame was found.
            val offset = if (ownFrame + 1 > stackTrace.size) (stackTrace.size - ownFrame - 1) else 1
            var resolvedTag = tag ?: ""
            for (i in offset downTo 1) {
                val position = ownFrame + i
                if (position >= stackTrace.size) {
                    continue
                }
                val element = stackTrace[position]
                // With no tag given, the tag is built from the frame: class a.b.c.Foo gives
                // "Tag_c_Foo", and a class with two or fewer segments, such as a.Foo, gives
                // "Tag__Foo".
                if (TextUtils.isEmpty(resolvedTag)) {
                    val className = element.className
                    val segments = className.split(".")
                    val layer = if (segments.size > 2) segments[2] else ""
                    val clazz = element.className.substring(element.className.lastIndexOf(".") + 1)
                    resolvedTag = "Tag_${layer}_${clazz}"
                }
                if (!toFile) {
                    // Levels 0 to 3 log the framed block at info, error, debug and warn. Any other
                    // level logs the bare message at verbose and consumes no logSequence number.
                    when (level) {
                        0 -> Log.i(resolvedTag, formatLogMessage(message, element))
                        1 -> Log.e(resolvedTag, formatLogMessage(message, element))
                        2 -> Log.d(resolvedTag, formatLogMessage(message, element))
                        3 -> Log.w(resolvedTag, formatLogMessage(message, element))
                        else -> Log.v(resolvedTag, message)
                    }
                    continue
                }
                // The block is formatted before the writer check, so the sequence number is
                // consumed even when no writer is set. It is then posted with message code 1, and
                // the method returns after this single frame.
                val payload = formatLogMessage(message, element)
                logWriter?.let { dispatcher ->
                    val writer = dispatcher.target as ThreadLocalStorage
                    writer.sendMessage(writer.obtainMessage(1, payload))
                }
                return
            }
        }

        @JvmStatic
        fun logOther(tag: String?, message: String?) {
            logMessage("TagOther", message, 0, true)
        }

        @JvmStatic
        fun adjustTypefaceWeight(config: Configuration, typeface: Typeface?): Typeface? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                config.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
                config.fontWeightAdjustment != 0
            ) {
                if (typeface != null) {
                    Typeface.create(
                        typeface,
                        (typeface.weight + config.fontWeightAdjustment).coerceIn(1, 1000),
                        typeface.isItalic
                    )
                } else {
                    null
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable?, tint: ColorStateList?, tintMode: PorterDuff.Mode?): Drawable? {
            if (drawable == null) {
                return null
            }
            var wrapped = drawable
            if (tint != null) {
                wrapped = wrapped.mutate()
                if (tintMode != null) {
                    DrawableCompat.setTintMode(wrapped, tintMode)
                }
            }
            return wrapped
        }

        @JvmStatic
        fun combineDrawables(
            base: Drawable?,
            overlay: Drawable?,
            overlayWidth: Int,
            overlayHeight: Int
        ): Drawable? {
            if (base == null) {
                return overlay
            }
            if (overlay == null) {
                return base
            }

            var desiredWidth = overlayWidth
            var desiredHeight = overlayHeight

            if (desiredWidth == -1) {
                desiredWidth = overlay.intrinsicWidth
                if (desiredWidth == -1) {
                    desiredWidth = base.intrinsicWidth
                }
            }

            if (desiredHeight == -1) {
                desiredHeight = overlay.intrinsicHeight
                if (desiredHeight == -1) {
                    desiredHeight = base.intrinsicHeight
                }
            }

            // An overlay bigger than the base in either dimension is shrunk to fit while keeping
            // its aspect ratio. For example, a base of 100x100 and an overlay of 200x100 give a
            // ratio of 2.0, which is at least 1.0, so the overlay becomes 100x50.
            if (desiredWidth > base.intrinsicWidth || desiredHeight > base.intrinsicHeight) {
                val aspectRatio = desiredWidth.toFloat() / desiredHeight
                if (aspectRatio >= base.intrinsicWidth.toFloat() / base.intrinsicHeight.toFloat()) {
                    desiredWidth = base.intrinsicWidth
                    desiredHeight = (desiredWidth.toFloat() / aspectRatio).toInt()
                } else {
                    desiredHeight = base.intrinsicHeight
                    desiredWidth = (aspectRatio * desiredHeight.toFloat()).toInt()
                }
            }

            // The overlay is layer index 1, which is the index the size and gravity calls below
            // refer to.
            val layer = LayerDrawable(arrayOf(base, overlay))
            layer.setLayerSize(1, desiredWidth, desiredHeight)
            layer.setLayerGravity(1, 17)
            return layer
        }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            val resolver = context.contentResolver
            return try {
                val descriptor = resolver.openFileDescriptor(uri, "r", null) ?: return null
                return descriptor.use {
                    FileInputStream(descriptor.fileDescriptor).use { stream ->
                        val channel = stream.channel
                        val mode = FileChannel.MapMode.READ_ONLY
                        val size = channel.size()
                        channel.map(mode, 0L, size)
                    }
                }
            } catch (_: IOException) {
                null
            }
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val cacheDirectory = context.cacheDir ?: return null
            val prefix = ".font${android.os.Process.myPid()}-${android.os.Process.myTid()}-"
            for (i in 0 until 100) {
                try {
                    val candidate = File(cacheDirectory, "$prefix$i")
                    if (candidate.createNewFile()) {
                        return candidate
                    }
                } catch (_: IOException) {
                    // Ignored, we'll try the next file.
                }
            }
            return null
        }

        @JvmStatic
        fun copyStreamToFile(inputStream: InputStream, targetFile: File): Boolean {
            val originalPolicy = StrictMode.allowThreadDiskWrites()
            var output: FileOutputStream? = null
            return try {
                output = FileOutputStream(targetFile, false)
                val buffer = ByteArray(1024)
                var length: Int
                while (inputStream.read(buffer).also { length = it } != -1) {
                    output.write(buffer, 0, length)
                }
                true
            } catch (e: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
                false
            } finally {
                closeQuietly(output)
                StrictMode.setThreadPolicy(originalPolicy)
            }
        }

        @JvmStatic
        fun copyRawResourceToFile(targetFile: File, resources: Resources, resId: Int): Boolean {
            var inputStream: InputStream? = null
            return try {
                inputStream = resources.openRawResource(resId)
                copyStreamToFile(inputStream, targetFile)
            } finally {
                closeQuietly(inputStream)
            }
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable == null) {
                return
            }
            try {
                closeable.close()
            } catch (ignored: IOException) {
                // ignore.
            }
        }

        @JvmStatic
        fun addCheckedState(statefulStateSpec: IntArray): IntArray {
            for (i in statefulStateSpec.indices) {
                val candidate = statefulStateSpec[i]
                if (candidate == android.R.attr.state_checked) {
                    return statefulStateSpec
                }
                if (candidate == 0) {
                    return statefulStateSpec.clone().also {
                        it[i] = android.R.attr.state_checked
                    }
                }
            }
            return statefulStateSpec.copyOf(statefulStateSpec.size + 1).also {
                it[statefulStateSpec.size] = android.R.attr.state_checked
            }
        }

        @JvmStatic
        fun <R : Continuation<*>, T> runCoroutine(
            block: Function2<R, Continuation<T>, Any?>,
            receiver: R,
            completion: Continuation<T>,
        ) {
            try {
                CoroutineStarter.resumeCancellable(
                    (block as suspend R.() -> T).createCoroutineUnintercepted(receiver, completion).intercepted(),
                    Unit,
                    null,
                )
            } catch (throwable: Throwable) {
                completion.resumeWith(Result.failure(throwable))
                throw throwable
            }
        }

        @JvmStatic
        fun bindArgs(statement: SqlProgram, args: Array<out Any?>?) {
            if (args == null) return
            args.forEachIndexed { index, value ->
                val position = index + 1
                when (value) {
                    null -> statement.bindNull(position)
                    is ByteArray -> statement.bindBlob(position, value)
                    is Float -> statement.bindDouble(position, value.toDouble())
                    is Double -> statement.bindDouble(position, value)
                    is Long -> statement.bindLong(position, value)
                    is Int -> statement.bindLong(position, value.toLong())
                    is Short -> statement.bindLong(position, value.toLong())
                    is Byte -> statement.bindLong(position, value.toLong())
                    is String -> statement.bindString(position, value)
                    is Boolean -> statement.bindLong(position, if (value) 1 else 0.toLong())
                    else -> throw IllegalArgumentException(
                        "Cannot bind $value at index $position Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        @JvmStatic
        fun toTaggedLong(timestamp: Long): Long {
            return (timestamp shl 1) + 1
        }

        @JvmStatic
        fun growArray(table: Array<DoubleArray?>, size: Int): Array<DoubleArray?> {
            return if (size == table.size) {
                arrayOfNulls<DoubleArray>(2 * size).also { newTable ->
                    for (i in 0 until size) {
                        newTable[i] = table[i]
                    }
                }
            } else {
                table
            }
        }

        @JvmStatic
        fun createChannel(capacity:Int,flags:Int): BufferedChannel<Any?> {
            var requested = capacity
            if ((flags and 1) != 0) {
                requested = 0
            }
            val rc = when (requested) {
            -2 -> BufferedChannel<Any?>(ChannelDefaults.defaultCapacity, null)
            -1 -> ConflatedChannel<Any?>(1, BufferOverflow.DROP_OLDEST, null)
            0 -> BufferedChannel<Any?>(0, null)
            Int.MAX_VALUE -> BufferedChannel<Any?>(Int.MAX_VALUE, null)
            else -> BufferedChannel<Any?>(requested, null)
        }
        return rc }

        @JvmStatic
        fun suppressLayoutCompat(parent: ViewGroup, suppress: Boolean) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parent.suppressLayout(suppress)
                return
            }
            if (suppressLayoutSupported) {
                try {
                    parent.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        /**
         * Shared by all calls. Once it is set to false, nothing resets it.
         */
        @JvmField
        var suppressLayoutSupported: Boolean = true
        @JvmStatic
        fun View.toVisibilityCode() = when {
            this.alpha ==0.0f && this.visibility==View.VISIBLE -> 4
            else -> {
                when (this.visibility) {
                    View.VISIBLE -> 2
                    View.INVISIBLE -> 4
                    View.GONE -> 3
                    else -> throw IllegalArgumentException("Unknown visibility ${this.visibility}")
                }
            }
        }
    }
}
