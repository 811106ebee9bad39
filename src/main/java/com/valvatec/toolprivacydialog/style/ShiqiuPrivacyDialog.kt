/*
 * Supplies one style of privacy dialog by filling in the hooks of AbstractPrivacyDialog:
 * inflateBinding creates a ShiqiuDialogPrivacyBinding, and the view getters cast the inherited
 * binding back to that type to reach its tvContent, tvAgree and tvDisagree children.
 * buildPrivacyText assembles the dialog text from decoded string pieces, the policy name and two
 * link spans that share one color. The getters therefore need binding to hold the object that
 * inflateBinding returned before they run.
 */
package com.valvatec.toolprivacydialog.style

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valvatec.toolprivacydialog.base.AbstractPrivacyDialog
import com.valvatec.toolprivacydialog.databinding.ShiqiuDialogPrivacyBinding

import unnamed.DimensionUtils
import unnamed.SpanUtils
import unnamed.StringDecoder

/**
 * 隐私政策弹窗样式.
 * */
class ShiqiuPrivacyDialog : AbstractPrivacyDialog() {

    /**
     * 构建弹窗文本
     * */
    override fun buildPrivacyText(): SpannableStringBuilder {
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a recognised
        // color string, and the same linkColor is passed to both link spans below.
        val linkColor = Color.parseColor(StringDecoder.decode(""))

        val builder = SpannableStringBuilder()
        builder.append(StringDecoder.decode("") + getPolicyName() +
            StringDecoder.decode(""))
        // This extra decoded segment sits between the policy sentence and the first link, whereas
        // the Suohong and Tayue styles append the user agreement span straight after that
        // sentence.
        builder.append(StringDecoder.decode(""))
        SpanUtils.appendSpan(builder, getUserAgreementSpan(linkColor), StringDecoder.decode(""))
        builder.append(StringDecoder.decode(""))
        SpanUtils.appendSpan(builder, getPrivacyPolicySpan(linkColor), StringDecoder.decode(""))
        builder.append(StringDecoder.decode(""))
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return builder
    }

    override fun getContentView(): TextView {
        // The as-cast throws ClassCastException if binding is any other binding type, so
        // inflateBinding must keep returning ShiqiuDialogPrivacyBinding.
        val view = (binding as ShiqiuDialogPrivacyBinding).tvContent
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return view
    }

    override fun getConfirmView(): View {
        val view = (binding as ShiqiuDialogPrivacyBinding).tvAgree
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return view
    }

    override fun getCancelView(): View {
        val view = (binding as ShiqiuDialogPrivacyBinding).tvDisagree
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }

    override fun getDialogMarginDp(): Int {
        val margin = DimensionUtils.dpToPx(48)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return margin
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ShiqiuDialogPrivacyBinding {
        val binding = ShiqiuDialogPrivacyBinding.inflate(inflater)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return binding
    }
}
