/*
 * Turns a link left unfinished at the end of the text, such as "[abc](ht", into a MaybeNode that
 * wraps a Link with an empty destination and holds the raw text as its child. The shared origin
 * reference supplies the full text to check; any other input falls back to normal bracket parsing.
 */
package io.noties.markwon.maybe

import androidx.annotation.VisibleForTesting
import io.noties.markwon.inlineparser.OpenBracketInlineProcessor
import org.commonmark.node.Link
import org.commonmark.node.Node
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

class MaybeLinkProcessor(private val origin: AtomicReference<String>) : OpenBracketInlineProcessor() {

    companion object {
        @VisibleForTesting
        val pattern: Pattern = Pattern.compile("^\\[.+\\]\\([^\\[\\)]*$")
        @VisibleForTesting
        val title: Pattern = Pattern.compile("(?!\\[)([^\\]])*")
    }

    override fun parse(): Node? {
        val originString = origin.get()
        val input = context.input()

        if (originString.startsWith(input)) {
            val found = match(pattern)
            if (found != null) {
                val m = title.matcher(found)
                var foundTitle = ""
                // For "[abc](x", the lookahead rejects the leading bracket, so the first match is
                // "abc".
                if (m.find()) {
                    foundTitle = m.group()
                }
                return MaybeNode(Link("", foundTitle))
                    .apply { appendChild(text(found)) }
            }
        }
        return super.parse()
    }
}
