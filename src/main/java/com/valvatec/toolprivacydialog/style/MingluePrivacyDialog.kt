/*
 * Supplies one style of privacy consent dialog by filling in the hooks of AbstractPrivacyDialog: a
 * corner radius of 0, a layout from MinglueDialogPrivacyBinding, its title, confirm, cancel and
 * link views, and a message holding two coloured link spans. inflateViewBinding hands off to
 * inflateBinding. Every later accessor reads the inherited binding cast back to
 * MinglueDialogPrivacyBinding, so those accessors and onViewCreated work only once binding holds
 * the object that inflateBinding returned.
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
import com.valvatec.toolprivacydialog.databinding.MinglueDialogPrivacyBinding

import unnamed.SpanUtils
import unnamed.StringDecoder

class MingluePrivacyDialog : AbstractPrivacyDialog() {
        /**
         * Returns 0, while the other styles return a dp value converted by DimensionUtils.
         */
        override fun getCornerRadius(): Int {
            if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
            return 0
        }

    /**
     * Widens the typed binding from inflateBinding to ViewBinding for the base class, so only
     * inflateBinding names the concrete layout.
     */
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val binding = inflateBinding(inflater, container)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return binding
    }

    /**
     * The one-argument generated inflate builds the layout with no parent, so container is not
     * consulted here.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MinglueDialogPrivacyBinding {
        val binding = MinglueDialogPrivacyBinding.inflate(inflater)
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return binding
    }


    /**
     * Runs the base setup first, then sets the title to a decoded prefix followed by getAppName();
     * the cast throws if binding is any other type.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
            super.onViewCreated(savedInstanceState)
            (binding as MinglueDialogPrivacyBinding).tvTitle.text = StringDecoder.decode("") + getAppName()
    }

    override fun getConfirmButton(): View {
        val view = (binding as MinglueDialogPrivacyBinding).tvConfirm
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("i am a java")
        }
        return view
    }


    /**
     * Typed as TextView rather than View, so callers can set its text or style without a cast.
     */
    override fun getCancelButton(): TextView {
        val view = (binding as MinglueDialogPrivacyBinding).tvCancel
        if (Build.BRAND == "" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
        return view
    }

    override fun getLinkView(): View {
        val view = (binding as MinglueDialogPrivacyBinding).tvLink
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return view
    }

    /**
     * Appends, in order: decoded text around the app name, the first link span, a joining piece,
     * the second link span and a closing piece. Both spans share one colour, and Color.parseColor
     * throws IllegalArgumentException if the decoded string is not a colour it accepts.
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
}
