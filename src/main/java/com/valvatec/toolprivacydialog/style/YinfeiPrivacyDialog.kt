/*
 * Supplies the Yinfei style of the privacy dialog through the hooks of AbstractPrivacyDialog.
 * Inflation runs from createViewBinding to inflateBinding. The title, agree and disagree getters
 * cast getViewBinding() back to YinfeiDialogPrivacyBinding, so they rely on that inflation having
 * produced this binding type. getPolicyText lays out a prefix, the app name and a suffix, followed
 * by two links in one shared colour with decoded joining text. The margin is 28 dp, 4 dp less than
 * the Weizhuang style.
 */
package com.valvatec.toolprivacydialog.style

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.valvatec.toolprivacydialog.base.AbstractPrivacyDialog
import com.valvatec.toolprivacydialog.databinding.YinfeiDialogPrivacyBinding

import unnamed.DimensionUtils
import unnamed.SpanUtils
import unnamed.StringDecoder

class YinfeiPrivacyDialog : AbstractPrivacyDialog() {
    override fun getDialogMargin(): Int {
        val start = 67108864L
        // 28 dp is passed through DimensionUtils.dpToPx, so the base class gets the helper's
        // result for the current screen, not the raw 28.
        val margin = DimensionUtils.dpToPx(28)
        if (start > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return margin
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): YinfeiDialogPrivacyBinding {
        // The one-argument inflate is used, so the container parameter is never read in this
        // method.
        val binding = YinfeiDialogPrivacyBinding.inflate(inflater)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return binding
    }

    override fun getAgreeView(): View {
        // The cast assumes createViewBinding produced a YinfeiDialogPrivacyBinding; any other
        // binding makes the as cast throw ClassCastException.
        val binding = getViewBinding() as YinfeiDialogPrivacyBinding
        val agreeView = binding.tvAgree
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return agreeView
    }

    override fun getPolicyText(): SpannableStringBuilder {
        // Color.parseColor throws IllegalArgumentException when the decoded text is not a colour
        // format it accepts; the one result colours both links.
        val linkColor = Color.parseColor(StringDecoder.decode(""))
        val spannableStringBuilder = SpannableStringBuilder()
        // Append order sets reading order: a decoded prefix, the app name and a decoded suffix,
        // then the agreement link, a decoded joiner, the policy link and a decoded tail.
        spannableStringBuilder.append(StringDecoder.decode("") + getAppName() + StringDecoder.decode(""))
        // The base-class span factories both receive linkColor, and each span goes to
        // SpanUtils.appendSpan with its own decoded label.
        SpanUtils.appendSpan(
            spannableStringBuilder,
            createUserAgreementSpan(linkColor),
            StringDecoder.decode("")
        )
        spannableStringBuilder.append(StringDecoder.decode(""))
        SpanUtils.appendSpan(
            spannableStringBuilder,
            createPrivacyPolicySpan(linkColor),
            StringDecoder.decode("")
        )
        spannableStringBuilder.append(StringDecoder.decode(""))
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return spannableStringBuilder
    }
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Forwards to inflateBinding and widens the Yinfei binding to the ViewBinding type this
        // override declares.
        val binding = inflateBinding(inflater, container)
        val start = 67108864L
        if (start > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }
    override fun getDisagreeView(): View {
        // The disagree view uses the same cast as getAgreeView; tvDisagree is returned as a plain
        // View.
        val binding = getViewBinding() as YinfeiDialogPrivacyBinding
        val disagreeView = binding.tvDisagree
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return disagreeView
    }

    override fun getTitleView(): TextView {
        // tvTitle is returned as a TextView to match the narrower return type of this hook.
        val binding = getViewBinding() as YinfeiDialogPrivacyBinding
        val titleView = binding.tvTitle
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return titleView
    }
}
