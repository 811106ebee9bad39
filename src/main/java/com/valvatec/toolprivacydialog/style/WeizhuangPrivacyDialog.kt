/*
 * Supplies the Weizhuang look for the shared privacy dialog by filling in the hooks of
 * AbstractPrivacyDialog. Inflation runs from createViewBinding to inflateBinding. The title, agree
 * and disagree getters later cast getViewBinding() back to WeizhuangDialogPrivacyBinding to reach
 * their views, so they depend on that inflation having produced this binding type. getPolicyText
 * assembles the consent text around the app name and two links in one colour, and getDialogMargin
 * asks for a 32 dp margin.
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
import com.valvatec.toolprivacydialog.databinding.WeizhuangDialogPrivacyBinding

import unnamed.DimensionUtils
import unnamed.SpanUtils
import unnamed.StringDecoder

class WeizhuangPrivacyDialog : AbstractPrivacyDialog() {
    override fun getDialogMargin(): Int {
        // The margin is given as 32 dp and passed through DimensionUtils.dpToPx, so the base class
        // receives whatever that helper yields on the current screen.
        val margin = DimensionUtils.dpToPx(32)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return margin
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WeizhuangDialogPrivacyBinding {
        // The one-argument inflate is used, so the container parameter is never read in this
        // method.
        val binding = WeizhuangDialogPrivacyBinding.inflate(inflater)
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return binding
    }

    override fun getAgreeView(): View {
        // The cast assumes createViewBinding produced a WeizhuangDialogPrivacyBinding; if
        // getViewBinding() returns any other binding, the as cast throws ClassCastException.
        val binding = getViewBinding() as WeizhuangDialogPrivacyBinding
        val agreeView = binding.tvAgree
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return agreeView
    }

    override fun getPolicyText(): SpannableStringBuilder {
        // One link colour is parsed and shared by both spans; Color.parseColor throws
        // IllegalArgumentException when the decoded text is not a colour format it accepts.
        val linkColor = Color.parseColor(StringDecoder.decode(""))
        val spannableStringBuilder = SpannableStringBuilder()
        // Append order fixes reading order: a decoded prefix, the app name and a decoded suffix,
        // then the user agreement link, a decoded joiner, the privacy policy link and a decoded
        // tail.
        spannableStringBuilder.append(StringDecoder.decode("") + getAppName() + StringDecoder.decode(""))
        // Both spans come from base-class factories and take the same linkColor; the third
        // argument is the decoded label handed to SpanUtils.appendSpan with the span.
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
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return spannableStringBuilder
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Forwards to inflateBinding and widens the concrete binding to the ViewBinding type
        // declared here, while inflateBinding keeps the concrete type.
        val binding = inflateBinding(inflater, container)
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return binding
    }

    override fun getDisagreeView(): View {
        // The disagree view relies on the same cast as getAgreeView, and tvDisagree is returned as
        // a plain View.
        val binding = getViewBinding() as WeizhuangDialogPrivacyBinding
        val disagreeView = binding.tvDisagree
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return disagreeView
    }

    override fun getTitleView(): TextView {
        // tvTitle is returned as a TextView, matching this hook's narrower return type.
        val binding = getViewBinding() as WeizhuangDialogPrivacyBinding
        val titleView = binding.tvTitle
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return titleView
    }

}
