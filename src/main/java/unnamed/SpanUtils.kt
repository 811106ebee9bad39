package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Styled text pieces for [SpannableStringBuilder]s. */
object SpanUtils {

    /** Appends [text] to [builder] with [span] over exactly that text. */
    @JvmStatic
    fun appendSpan(builder: SpannableStringBuilder, span: Any, text: String) {
        builder.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
