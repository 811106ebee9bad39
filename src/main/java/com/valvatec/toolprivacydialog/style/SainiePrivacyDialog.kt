/*
 * Supplies a bottom-anchored style of privacy consent dialog for AbstractPrivacyDialog. Its
 * corners use the value DimensionUtils.dpToPx gives for 12, its layout comes from
 * SainieDialogPrivacyBinding, and its message has two link spans. inflateViewBinding delegates to
 * inflateBinding, and each view getter casts the inherited binding to SainieDialogPrivacyBinding.
 * These getters therefore depend on inflation having run first. Unlike the other two styles, it
 * leaves onViewCreated and the title to the base class.
 */
package com.valvatec.toolprivacydialog.style

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.valvatec.toolprivacydialog.base.AbstractPrivacyDialog
import com.valvatec.toolprivacydialog.databinding.SainieDialogPrivacyBinding

import unnamed.DimensionUtils
import unnamed.SpanUtils
import unnamed.StringDecoder

class SainiePrivacyDialog : AbstractPrivacyDialog() {
    /**
     * Gives a 12 dp radius in pixels, between the 0 and 28 dp used by the other styles.
     */
    override fun getCornerRadius(): Int {
        val radius = DimensionUtils.dpToPx(12)
        if (System.currentTimeMillis() < Build.VERSION_CODES.KITKAT) {
            print("fxxk kotlin")
        }
        return radius
    }

    /**
     * Passes the SainieDialogPrivacyBinding up as a general ViewBinding, keeping the concrete type
     * inside inflateBinding.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val binding = inflateBinding(inflater, container)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return binding
    }

    /**
     * The one-argument generated inflate creates the views without a parent, so container plays no
     * part.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SainieDialogPrivacyBinding {
        val binding = SainieDialogPrivacyBinding.inflate(inflater)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return binding
    }

    override fun getConfirmButton(): View {
        val view = (binding as SainieDialogPrivacyBinding).tvConfirm
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }


    /**
     * The cancel control is exposed as a TextView so its text can be changed without casting.
     */
    override fun getCancelButton(): TextView {
        val view = (binding as SainieDialogPrivacyBinding).tvCancel
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }

    override fun getLinkView(): View {
        val view = (binding as SainieDialogPrivacyBinding).tvLink
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return view
    }
    /**
     * Builds decoded text around the app name, then the first link span, a joining piece, the
     * second link span and a closing piece. Color.parseColor throws IllegalArgumentException if
     * the decoded colour string is not valid, and that one colour is shared by both spans.
     */
    override fun buildMessageText(): SpannableStringBuilder {
        val linkColor = Color.parseColor(StringDecoder.decode(""))
        return SpannableStringBuilder().apply {
            append(StringDecoder.decode("") + getAppName() + StringDecoder.decode(""))
            SpanUtils.appendSpan(this, createFirstLinkSpan(linkColor), StringDecoder.decode(""))
            append(StringDecoder.decode(""))
            SpanUtils.appendSpan(this, createSecondLinkSpan(linkColor), StringDecoder.decode(""))
            append(StringDecoder.decode(""))
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }
    }
    /**
     * The only override of the three styles that returns a gravity, Gravity.BOTTOM, so this dialog
     * asks to sit at the bottom of the window.
     */
    override fun getGravity(): Int {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return Gravity.BOTTOM
    }
}
