/*
 * Builds the about screen: a version label, a logo loaded from a stored URL, a body text chosen
 * from stored JSON or a bundled string, an agreement line with two tappable keyword spans, and a
 * locale-dependent tvIcp line. All views come from the one lazily inflated binding. initData does
 * all the work, and getContentLayout hands that binding's root to BaseActivity.
 */
package com.dorvemex.gasdetector.ui.more

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseActivity
import com.dorvemex.libdatabase.bean.AboutUsText
import com.dorvemex.libdatabase.bean.ProductConverters
import app.ui.color.ColorResolver
import com.dorvemex.gasdetector.databinding.ActivityAboutUsBinding as AboutUsBinding
import app.ui.compat.ViewHelper as AppUtils
import app.listeners.ClickDispatcher as ClickCallback
import app.listeners.BetaLongClickListener as LongClickCallback
import app.more.AboutUsLinkSpan
import app.util.ResultUtils as AppInfo
import app.device2.ProductInfoLoader as ProductDisplayHelper
import app.device2.CustomKvStore as ProductStore
import app.ui.ViewUtils

class AboutUsActivity : BaseActivity() {

    /**
     * Inflated on first access, so getContentLayout and initData use the same view tree.
     */
    val binding by lazy { AboutUsBinding.inflate(layoutInflater) }


    override fun getContentLayout(): ConstraintLayout {
        return binding.root
    }

    override fun getTitleRes(): Int {
        return R.string.about_us
    }

    override fun initView() {
        // A long press on the logo goes to LongClickCallback with this activity and 1.
        binding.ivLogo.setOnLongClickListener(LongClickCallback(this, 1))
    }

    override fun initData() {
        // The version name gets a "V" prefix, so 2.3.1 shows as V2.3.1.
        binding.tvVersion.text = "V" + AppInfo.getVersionName(this)
        ViewUtils.loadImage(this, R.drawable.ic_device_default, binding.ivLogo, ProductStore.aboutUsLogoUrl)
        // Keeps the bundled text unless the stored JSON is non-empty, parses to a non-null object
        // with a non-null list, and yields a non-empty localized or default entry.
        var normal = getString(R.string.about_us_normal_text)
        val aboutUsJson = ProductStore.aboutUsText
        if (aboutUsJson.isNotEmpty()) {
            val aboutUsText: AboutUsText? = ProductConverters().toAboutUsText(aboutUsJson)
            if (aboutUsText != null) {
                val list = aboutUsText.list
                if (list != null) {
                    // The default entry is looked up in the list by the object's own default
                    // field.
                    val defaultText = list[aboutUsText.default]
                    val localText = ProductDisplayHelper.pickLocalized(list)
                    // Prefer the text for the current locale, then the default entry
                    if (!localText.isNullOrEmpty()) {
                        normal = localText
                    } else if (!defaultText.isNullOrEmpty()) {
                        normal = defaultText
                    }
                }
            }
        }
        binding.tvAboutContent.text = normal
        val scream = getString(R.string.about_us_scream_text)
        val keyword1 = getString(R.string.bankuai)
        val keyword2 = getString(R.string.bankuai2)
        val richText = SpannableStringBuilder(scream)
        // Only the first occurrence of each keyword is marked, and each span covers [index, index
        // + length), so a 4-character keyword found at 10 covers positions 10 to 13.
        val keyword1Index = scream.indexOf(keyword1)
        val keyword1Index2 = scream.indexOf(keyword2)
        val screamTextColor = ColorResolver.getColor(this, R.color.app_font_a)
        // Both spans share the font colour and differ only by the last argument, 0 or 1, so each
        // keyword leads to its own target.
        val span = AboutUsLinkSpan(this, screamTextColor, 0)
        val span2 = AboutUsLinkSpan(this, screamTextColor, 1)
        richText.setSpan(span, keyword1Index, keyword1Index + keyword1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        richText.setSpan(span2, keyword1Index2, keyword1Index2 + keyword2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without a movement method the spans are drawn but the TextView passes them no taps.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.text = richText
        // An English locale hides tvIcp. Otherwise it shows a fixed string and dispatches taps to
        // ClickCallback with 7.
        if (AppUtils.isEnglishLocale()) {
            binding.tvIcp.visibility = View.GONE
        } else {
            binding.tvIcp.visibility = View.VISIBLE
            binding.tvIcp.text = "粤ICP备2025388443号-2A"
            binding.tvIcp.setOnClickListener(ClickCallback(this, 7))
        }
    }
}
