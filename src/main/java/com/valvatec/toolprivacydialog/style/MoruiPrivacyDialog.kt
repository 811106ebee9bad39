/*
 * Supplies a rounded style of privacy consent dialog by overriding the hooks of
 * AbstractPrivacyDialog with its own corner radius, layout, views and message text.
 * inflateViewBinding delegates to inflateBinding, which creates a MoruiDialogPrivacyBinding.
 * onViewCreated and the view getters then cast the inherited binding back to that type. Because of
 * this cast, they must run after inflation has stored that exact binding, or they throw.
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

import androidx.viewbinding.ViewBinding

import com.valvatec.toolprivacydialog.base.AbstractPrivacyDialog
import com.valvatec.toolprivacydialog.databinding.MoruiDialogPrivacyBinding

import unnamed.DimensionUtils
import unnamed.SpanUtils
import unnamed.StringDecoder

class MoruiPrivacyDialog : AbstractPrivacyDialog() {
    /**
     * The radius is whatever DimensionUtils.dpToPx gives for 28, the largest of the three styles,
     * where Minglue uses 0 and Sainie 12.
     */
    override fun getCornerRadius(): Int {
        val radius = DimensionUtils.dpToPx(28)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return radius
    }


    /**
     * Returns the typed binding as a plain ViewBinding, so the base class never needs to know the
     * concrete layout class.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val binding = inflateBinding(inflater, container)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    /**
     * Calls the parentless one-argument inflate, leaving container unused and placement of the
     * root view to the caller.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MoruiDialogPrivacyBinding {
        val binding = MoruiDialogPrivacyBinding.inflate(inflater)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }


    /**
     * Base setup runs before the title is written; the title is a decoded prefix joined to
     * getAppName().
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        (binding as MoruiDialogPrivacyBinding).tvTitle.text = StringDecoder.decode("") + getAppName()
    }

    override fun getConfirmButton(): View {
        val view = (binding as MoruiDialogPrivacyBinding).tvConfirm
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }


    /**
     * Returns a TextView, not just a View, giving callers direct access to text properties of the
     * cancel control.
     */
    override fun getCancelButton(): TextView {
        val view = (binding as MoruiDialogPrivacyBinding).tvCancel
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return view
    }

    override fun getLinkView(): View {
        val view = (binding as MoruiDialogPrivacyBinding).tvLink
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return view
    }

    /**
     * Differs from the other styles by an extra decoded append between the app-name sentence and
     * the first link. The order is sentence, extra piece, first link span, joining piece, second
     * link span, closing piece. Both links take the colour from Color.parseColor, which throws
     * IllegalArgumentException when the decoded string is not a recognised colour.
     */
    override fun buildMessageText(): SpannableStringBuilder {
        val linkColor = Color.parseColor(StringDecoder.decode(""))
        return SpannableStringBuilder().apply {
            append(StringDecoder.decode("") + getAppName() + StringDecoder.decode(""))
            append(StringDecoder.decode(""))
            SpanUtils.appendSpan(this, createFirstLinkSpan(linkColor), StringDecoder.decode(""))
            append(StringDecoder.decode(""))
            SpanUtils.appendSpan(this, createSecondLinkSpan(linkColor), StringDecoder.decode(""))
            append(StringDecoder.decode(""))
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    }
}
