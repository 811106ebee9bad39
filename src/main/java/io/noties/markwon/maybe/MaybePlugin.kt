package io.noties.markwon.maybe

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CoreProps
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.inlineparser.OpenBracketInlineProcessor
import java.util.concurrent.atomic.AtomicReference
import org.commonmark.node.Link
import org.commonmark.parser.Parser

/**
 * Markdown that is still streaming: an unfinished link is shown by its label ([MaybeLinkProcessor], in place of the
 * inline parser's open bracket processor), and an unclosed code fence is a code block ([MaybeFencedCodeBlockParser]).
 * Needs MarkwonInlineParserPlugin.
 */
class MaybePlugin : AbstractMarkwonPlugin() {
    /** The markdown being rendered, which the link processor compares its input with. */
    private val origin = AtomicReference("")

    override fun configure(registry: MarkwonPlugin.Registry) {
        registry.require(MarkwonInlineParserPlugin::class.java) {
            it.factoryBuilder()
                .excludeInlineProcessor(OpenBracketInlineProcessor::class.java)
                .addInlineProcessor(MaybeLinkProcessor(origin))
        }
    }

    override fun configureParser(builder: Parser.Builder) {
        builder.customBlockParserFactory(MaybeFencedCodeBlockParser.Factory())
    }

    override fun processMarkdown(markdown: String): String {
        origin.set(markdown)
        return markdown
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(MaybeNode::class.java) { visitor, node ->
            val start = visitor.length()
            visitor.builder().append(node.link.title)
            CoreProps.LINK_DESTINATION.set(visitor.renderProps(), node.link.destination)
            visitor.setSpansForNodeOptional(Link::class.java, start)
        }
    }
}
