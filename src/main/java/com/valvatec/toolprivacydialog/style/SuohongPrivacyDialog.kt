/*
 * Supplies a second privacy dialog style on AbstractPrivacyDialog, backed by
 * SuohongDialogPrivacyBinding, whose tvContent, tvAgree and tvDisagree children serve as the
 * content, confirm and cancel views. Besides the spanned body built in buildPrivacyText, it fills
 * a separate privacyText label once the view exists, so the policy name is shown in two places.
 * Every getter and onViewCreated cast the inherited binding to the Suohong type, relying on
 * inflateBinding having produced it first.
 */
package com.valvatec.toolprivacydialog.style

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valvatec.toolprivacydialog.base.AbstractPrivacyDialog
import com.valvatec.toolprivacydialog.databinding.SuohongDialogPrivacyBinding

import unnamed.DimensionUtils
import unnamed.SpanUtils
import unnamed.StringDecoder

/**
 * 隐私政策弹窗样式.
 * */
class SuohongPrivacyDialog : AbstractPrivacyDialog() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SuohongDialogPrivacyBinding {
        // Only the inflater is passed, so container is ignored and the root is inflated without a
        // parent, as the generated one-argument inflate does.
        val binding = SuohongDialogPrivacyBinding.inflate(inflater)
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return binding
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // super runs first so the base setup finishes before this label is written; the label
        // joins a decoded prefix with getPolicyName().
        super.onViewCreated(savedInstanceState)

        (binding as SuohongDialogPrivacyBinding).privacyText.text = StringDecoder.decode("") + getPolicyName()
    }

    /**
     * 构建弹窗文本
     * */
    override fun buildPrivacyText(): SpannableStringBuilder {
        val linkColor = Color.parseColor(StringDecoder.decode(""))

        val builder = SpannableStringBuilder()
        builder.append(StringDecoder.decode("") + getPolicyName() +
            StringDecoder.decode(""))
        // Unlike the Shiqiu style, the agreement link follows the opening sentence directly, with
        // no separator segment in between.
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
        val view = (binding as SuohongDialogPrivacyBinding).tvContent
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }


    override fun getConfirmView(): View {
        val view = (binding as SuohongDialogPrivacyBinding).tvAgree
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return view
    }

    override fun getCancelView(): View {
        val view = (binding as SuohongDialogPrivacyBinding).tvDisagree
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return view
    }

    override fun getDialogMarginDp(): Int {
        // The margin is the value DimensionUtils.dpToPx gives for 28, the same as the Tayue style
        // and smaller than the Shiqiu style's 48.
        val margin = DimensionUtils.dpToPx(28)
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return margin
    }
}
