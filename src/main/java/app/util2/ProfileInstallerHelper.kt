/*
 * Implements many unrelated callback interfaces in one class whose kind number selects the
 * argument check, the math result and the label: kinds 22 to 28 act as abs, asin, atanh, cos, exp,
 * base-2 log and max, and other kinds take no arguments and give pi. The companion matches a
 * package's single signing certificate against known signatures and builds a kind 15 instance from
 * calendar item style attributes. Other overrides allocate or recycle bitmaps, log profile install
 * results, turn window insets into padding and write GIF data to a file.
 */
package app.util2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import android.view.View
import app.viewtree.InsetsValues
import bitmappool.BitmapStore
import bytes.BufferFiles
import calc.ArgumentRule
import database.OpenHelper
import database.OpenHelperConfig
import database.OpenHelperFactory
import decode.DecodeListener
import digest.DigestHolder
import encode.EncodeOptions
import encode.ResourceWriter
import events.EventCallback
import expression.MathFunction
import gif.AnimatedImage
import gif.FrameSource
import insets.InsetsHandler
import insets.PaddingValues
import label.Describable
import pool.InstanceFactory
import profile.DiagnosticsListener
import profile.InstallListener
import resource.ValueHolder
import setup.DisplayConfig
import setup.LanguageManager
import setup.LanguageUtil
import setup.ResourceConfig
import shape.ShapeModel
import sqlitehelper.DatabaseOpenHelper
import styles.StyleableAttrs
import util.DecimalFormatter
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

open class ProfileInstallerHelper(@JvmField val kind: Int) : InsetsHandler, BitmapStore, InstallListener,
    DecodeListener, ResourceWriter, InstanceFactory, EventCallback, DiagnosticsListener, MathFunction,
    ArgumentRule, OpenHelperFactory, Describable {

    /**
     * Ignores all four arguments and fixes kind 18, which falls into the default branches: only
     * zero arguments are accepted and pi is returned.
     */
    constructor(
        dp: DisplayConfig,
        res: ResourceConfig,
        languageManager: LanguageManager,
        languageUtil: LanguageUtil
    ) : this(18)

    companion object {
        @JvmField
        var cachedInstance: ProfileInstallerHelper? = null

        /**
         * Returns the matching signature for `pkg` (e.g. `com.google.android.gms`) or null
         * if none of the targets match.
         */
        @JvmStatic
        fun getMatchingSignature(pkg: PackageInfo, vararg targets: SignatureData): SignatureData? {
            // Returns null unless exactly one certificate is present, so packages signed with
            // several certificates, or with none, never match.
            if (pkg.signatures == null) {
                return null
            }

            if (pkg.signatures?.size != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                return null
            }
            // The first target whose equals accepts the wrapped bytes is returned, so target order
            // decides the result.
            val cert = SignatureBytes((pkg.signatures as Array<out Signature>).get(0).toByteArray())
            for (i in targets.indices) {
                if (targets[i] == cert) {
                    return targets[i]
                }
            }
            // Failed to match signature.
            return null
        }

        @JvmStatic
        fun isTrustedPackage(pkg: PackageInfo?): Boolean {
            // Play Store / Play services builds are only checked against the first known signature
            // unless they are installed as system apps.
            val matchAllSignatures =
                if (pkg != null && (pkg.packageName
                        .equals("com.android.vending") || pkg.packageName
                        .equals("com.google.android.gms"))
                ) pkg.applicationInfo.let {
                    (if (null == it) {
                        // Without application info the package is treated as non-system and only
                        // the first known signature is tried.
                        0
                    } else {
                        it.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
                    }) != 0
                } else true
            // Any other package name is checked against the whole list; a null package or missing
            // signatures give false before any comparison.
            return pkg != null && pkg.signatures != null && (if (matchAllSignatures) getMatchingSignature(
                pkg,
                *KnownSignatures.trustedSignatures
            ) else getMatchingSignature(
                pkg,
                KnownSignatures.trustedSignatures[0]
            )) != null
        }

        @JvmStatic
        fun createCalendarItemStyle(
            context: Context,
            resId: Int
        ): ProfileInstallerHelper {
            DecimalFormatter.checkArgument(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                resId != 0
            )
            val attrs: TypedArray = context.obtainStyledAttributes(resId, StyleableAttrs.calendarItem)
            // Attribute indices 0 to 3 map to start, end, top and bottom, so index 1 is end and
            // index 2 is top.
            val start = attrs.getDimensionPixelOffset(0, 0)
            val top = attrs.getDimensionPixelOffset(2, 0)
            val end = attrs.getDimensionPixelOffset(1, 0)
            val bottom = attrs.getDimensionPixelOffset(3, 0)
            val insets = Rect(start, top, end, bottom)
            com.bumptech.glide.c_2.t(context, attrs, 4)
            com.bumptech.glide.c_2.t(context, attrs, 9)
            com.bumptech.glide.c_2.t(context, attrs, 7)
            attrs.getDimensionPixelSize(8, 0)
            ShapeModel.builder(
                context,
                attrs.getResourceId(5, 0),
                attrs.getResourceId(6, 0),
            ).build()
            // Recycling must follow every read, because a TypedArray cannot be used after it is
            // returned.
            attrs.recycle()
            // Each inset is checked to be non-negative before the kind 15 helper is returned.
            return ProfileInstallerHelper(15).apply {
                DecimalFormatter.checkNonNegative(insets.left)
                DecimalFormatter.checkNonNegative(insets.top)
                DecimalFormatter.checkNonNegative(insets.right)
                DecimalFormatter.checkNonNegative(insets.bottom)
            }
        }
    }

    override fun create(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun create(configuration: OpenHelperConfig): OpenHelper {
        return DatabaseOpenHelper(configuration.context, configuration.name, configuration.callback)
    }

    override fun b(o: Any?) {
    }

    override fun a(bitmap: Bitmap) {
        // Bitmaps handed back are recycled immediately instead of being kept for reuse, so they
        // must not be drawn afterwards.
        bitmap.recycle()
    }

    override fun e(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Both allocation methods create a new bitmap on every call, so no earlier bitmap is
        // reused.
        return Bitmap.createBitmap(width, height, config)
    }

    override fun o(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun f(options: EncodeOptions): Int {
        return 1
    }

    override fun l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun h(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Codes 6, 7 and 8 log at error level with data as the throwable, so data must then be
        // null or a Throwable or the cast throws.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    override fun g() {
    }

    override fun m(i: Int): Boolean {
        // Matches the argument count that d reads: kinds 22 to 27 need exactly one, kind 28 any
        // count from zero up, and other kinds none.
        return when (this.kind) {
            22 -> i == 1
            23 -> i == 1
            24 -> i == 1
            25 -> i == 1
            26 -> i == 1
            27 -> i == 1
            28 -> i >= 0
            else -> i == 0
        }
    }

    override fun i(level: Int) {
    }

    override fun j() {
    }

    override fun c(pool: BitmapStore, bitmap: Bitmap) {
    }

    override fun k(view: View, insets: InsetsValues, padding: PaddingValues): InsetsValues {
        // The padding object is changed in place, so calling this twice with the same object adds
        // the insets twice.
        padding.bottom += insets.systemBottom()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = insets.systemLeft()
        val right = insets.systemRight()
        // In right-to-left layout start takes the right inset; with left 10 and right 20, start
        // grows by 20 and end by 10.
        padding.start += if (isRtl) right else left
        padding.end += if (isRtl) left else right
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        return insets
    }

    override fun n(o: Any, file: File, options: EncodeOptions): Boolean {
        // The casts assume a ValueHolder wrapping an AnimatedImage whose loader is a FrameSource;
        // other input throws ClassCastException.
        val image = (o as ValueHolder<*>).get() as AnimatedImage
        var encoded: Boolean
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing does not move the
            // decoder's buffer position.
            BufferFiles.writeToFile((image.state.loader as FrameSource).decoder.data.asReadOnlyBuffer(), file)
            encoded = true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            encoded = false
        }
        return encoded
    }

    override fun d(ds: DoubleArray, count: Int): Double {
        return when (kind) {
            22 -> Math.abs(ds[0])
            23 -> Math.asin(ds[0])
            // Inverse hyperbolic tangent as half of ln(1+x) minus ln(1-x); x = 0.5 gives (ln 1.5 -
            // ln 0.5)/2 = ln 3 / 2, about 0.549.
            24 -> (Math.log(ds[0] + 1) - Math.log(1 - ds[0])) / 2
            25 -> Math.cos(ds[0])
            26 -> Math.exp(ds[0])
            // Base-2 logarithm by change of base; x = 8 gives 3.
            27 -> Math.log(ds[0]) / Math.log(2.0)
            28 -> {
                // An empty list returns Double.MAX_VALUE rather than the starting minimum.
                if (count == 0) {
                    Double.MAX_VALUE
                } else {
                    // Only the first count values are scanned; for 3, -1, 7 with count 3 the
                    // result is 7.
                    var max = -Double.MAX_VALUE
                    for (i in 0 until count) {
                        if (ds[i] > max) {
                            max = ds[i]
                        }
                    }
                    max
                }
            }
            else -> Math.PI
        }
    }

    /**
     * Returns 1 for every point; subclasses may override it since the class and method are open.
     */
    open fun scaleFactor(x: Float, y: Float): Float {
        return 1.0f
    }

    override fun toString(): String {
        // Kind 29 is labelled pi() to match d's default branch; every other unlisted kind uses the
        // default object text.
        return when (kind) {
            22 -> "abs(x)"
            23 -> "asin(x)"
            24 -> "atanh(x)"
            25 -> "cos(x)"
            26 -> "exp(x)"
            27 -> "lg(x)"
            28 -> "max(x1, x2, ..., xn)"
            29 -> "pi()"
            else -> super.toString()
        }
    }

}
