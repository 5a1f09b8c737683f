/*
 * Copies per-product branding from the database into CustomKvStore and serves it back to the UI.
 * loadProductConfig looks up the device's product, writes the background, brand, about-us and
 * splash values, and resets dialogBgColor to transparent. loadBackgroundImage and showOverlay then
 * read those stored values, and pickLocalized selects a string for the current language.
 */
package app.device2

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ViewUtils
import com.bumptech.glide.Glide
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.bean.BgImgConfig
import com.dorvemex.libdatabase.bean.GsonUtils
import com.dorvemex.libdatabase.entity.Device
import common.ImageTarget
import language.OptionItem
import app.view.util.ViewUtils as LocaleUtils
import java.util.function.Consumer
import app.device2.DorveMexKvStore as AppKvStore

object ProductInfoLoader {

    /**
     * The DAO is fetched on first access to value, not when the object loads.
     */
    @JvmField
    val productDaoLazy = lazy { AppDatabase.productInfoDao }

    @JvmStatic
    fun loadBackgroundImage(context: Context, action: Consumer<Int>) {
        // A zero colour means no plain colour is set, so the stored URL is loaded as a bitmap and
        // ImageTarget supplies the Int for action. loadProductConfig writes Color.TRANSPARENT,
        // which is 0, so it leads here.
        if (CustomKvStore.dialogBgColor == 0) {
            val url = CustomKvStore.appBgUrl
            val request = Glide.with(context).asBitmap().load(url)
            request.into(ImageTarget({ action.accept(it) }, context))
        } else {
            action.accept(CustomKvStore.dialogBgColor)
        }
    }

    fun pickLocalized(map: Map<String, String?>): String? {
        val locale: OptionItem = LocaleUtils.localeForId(AppKvStore.languageId)

        val value = map[locale.languageTag]
        // An empty string counts as missing. For Simplified Chinese a missing entry falls back to
        // the zh-CN key; otherwise the null or empty value is returned as is.
        if (!value.isNullOrEmpty()) return value
        if (OptionItem.ZH_HANS == locale) return map["zh-CN"]
        return value
    }

    @JvmStatic
    fun showOverlay(activity: BaseActivity, view: ConstraintLayout) {
        val bgAlpha: Int = CustomKvStore.appBgAlpha
        // Turns the stored percentage into an inverted 0 to 255 alpha: bgAlpha 50 gives 50 * 2.55
        // = 127.5, truncated to 127.
        val alpha = ((100 - bgAlpha) * 2.55).toInt()
        ViewUtils.loadImageIntoLayout(
            activity,
            R.drawable.ic_bg_alpha_mask,
            view,
            CustomKvStore.appBgUrl,
            alpha
        )
    }

    suspend fun loadProductConfig(device: Device) {
        val productInfo =
            productDaoLazy.value.getProductById(device.cid, device.vid, device.pid)

        // Each value starts empty or zero and is written back even when no product or extra config
        // exists, so a previous product's settings are cleared.
        var appBgUrl = "";
        var appBgAlpha = 0;
        var brandImgUrl = "";
        var aboutUsLogoUrl = ""
        var aboutUsText = ""
        var appSplashBgUrl = ""
        val extraConfig = productInfo?.extraConfig
        if (productInfo != null && extraConfig != null) {
            // Only the first background entry is used, and only while bgImgStatus is 1.
            val bgImgConfig: BgImgConfig? =
                if (extraConfig.bgImgStatus == 1) extraConfig.bgImgJson?.firstOrNull() else null

            val bgUrlVIP = bgImgConfig?.bgUrlVIP
            if (bgImgConfig != null && !bgUrlVIP.isNullOrEmpty()) {
                // The product's updateTime becomes a timestamp query parameter, so the URL changes
                // whenever the product is updated.
                appBgUrl =
                    Uri.parse(bgUrlVIP)
                        .buildUpon()
                        .appendQueryParameter(
                            "timestamp",
                            productInfo.updateTime.toString()
                        )
                        .toString()
                appBgAlpha = bgImgConfig.bgOpacity
            }
            brandImgUrl =
                if (extraConfig.brandStatusOfCid == 1) extraConfig.brandManagerImgUrl?.takeIf { it.isNotEmpty() } ?: "" else ""
            // The about-us values need both the cid and vid flags at 1; the text is stored as
            // JSON.
            if (extraConfig.aboutUsStatusOfCid == 1 && extraConfig.aboutUsStatusOfVid == 1) {
                aboutUsLogoUrl =
                    extraConfig.aboutUsLogoUrl?.takeIf { it.isNotEmpty() } ?: ""
                aboutUsText =
                    extraConfig.aboutUsTxt?.let { GsonUtils.toJsonSafe(it) } ?: ""
            }
            if (extraConfig.loadingStatusOfCid == 1 && extraConfig.loadingStatusOfVid == 1) {
                appSplashBgUrl = extraConfig.loadingImgUrl?.takeIf { it.isNotEmpty() } ?: ""
            }
        }
        CustomKvStore.apply {
            this.appBgUrl = appBgUrl
            this.appBgAlpha = appBgAlpha
            this.dialogBgColor = Color.TRANSPARENT
            this.brandImgUrl = brandImgUrl
            this.aboutUsLogoUrl = aboutUsLogoUrl
            this.aboutUsText = aboutUsText
            this.appSplashBgUrl = appSplashBgUrl
        }
    }
}
