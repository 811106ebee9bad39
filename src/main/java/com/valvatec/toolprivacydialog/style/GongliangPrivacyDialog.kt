/*
 * Gives AbstractPrivacyDialog the GongliangDialogPrivacyBinding layout and its body text.
 * createBinding delegates to inflateBinding, and the title, agree and cancel getters read views
 * from that layout through the binding cast. Unlike a plain prefix-then-link layout, the body gets
 * an extra decoded piece between the opening text and link A. After that come a separator, link B
 * and a tail.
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
import com.valvatec.toolprivacydialog.databinding.GongliangDialogPrivacyBinding
import unnamed.StringDecoder
import unnamed.SpanUtils
import unnamed.DimensionUtils

class GongliangPrivacyDialog : AbstractPrivacyDialog() {
    override fun getPaddingDp(): Int {
        // The padding is the value DimensionUtils.dpToPx returns for 17, not 17 itself.
        val padding = DimensionUtils.dpToPx(17)
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return padding
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val created = inflateBinding(inflater, container)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return created
    }

    override fun getTitleView(): View {
        val titleText = binding.titleText
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return titleText
    }

    override fun buildContentText(): SpannableStringBuilder {
        // One parsed color serves both links; Color.parseColor throws IllegalArgumentException on
        // text it does not accept, which ends the build.
        val privacyColor = Color.parseColor(StringDecoder.decode(""))

        val content = StringDecoder.decode("") + getPrivacyPrefix() + StringDecoder.decode("")

        val spannable = SpannableStringBuilder()
        spannable.append(content)
        // This extra piece goes in before link A, so link A starts after both the opening text and
        // this piece.
        spannable.append(StringDecoder.decode(""))
        SpanUtils.appendSpan(spannable, getPrivacyLinkA(privacyColor
          ), StringDecoder.decode(""))

        spannable.append(StringDecoder.decode(""))

        // Appended at the current end, after the separator, so moving the separator append would
        // move link B.
        SpanUtils.appendSpan(
            spannable,
            getPrivacyLinkB(privacyColor),
            StringDecoder.decode("")
        )

        spannable.append(StringDecoder.decode(""))
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return spannable
    }

    override fun getConfirmView(): View {
        val agreeText = binding.agreeText
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return agreeText
    }

    override fun getCancelView(): TextView {
        // Typed as TextView rather than View, so the base can use TextView members on the cancel
        // control.
        val cancelText = binding.cancelText
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return cancelText
    }

    /**
     * The cast runs on every read and throws ClassCastException if super.getBinding() holds a
     * different binding type.
     */
    private val binding get() = super.getBinding() as GongliangDialogPrivacyBinding
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GongliangDialogPrivacyBinding {
        // The container is ignored, so the root is inflated without a parent and gets no layout
        // params from one.
        val ret = GongliangDialogPrivacyBinding.inflate(inflater)
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return ret
    }
}
