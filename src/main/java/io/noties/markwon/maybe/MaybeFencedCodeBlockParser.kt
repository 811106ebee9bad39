package io.noties.markwon.maybe

import org.commonmark.internal.FencedCodeBlockParser
import org.commonmark.internal.util.Parsing
import org.commonmark.node.FencedCodeBlock
import org.commonmark.parser.block.AbstractBlockParserFactory
import org.commonmark.parser.block.BlockStart
import org.commonmark.parser.block.MatchedBlockParser
import org.commonmark.parser.block.ParserState
import unnamed.TextSearch

/**
 * Opens a fenced code block when [line] at [index] starts with at least three backticks
 * (with no further backtick after the fence) or at least three tildes.
 */
internal fun checkOpener(line: CharSequence, index: Int, indent: Int): MaybeFencedCodeBlockParser? {
    val length = line.length
    var backticks = 0
    var tildes = 0
    loop@ for (i in index until length) {
        when (line[i]) {
            '`' -> backticks++
            '~' -> tildes++
            else -> break@loop
        }
    }

    var parser: MaybeFencedCodeBlockParser? = null
    // A run mixing backticks and tildes, such as "``~~~", opens nothing, because each branch
    // requires the other count to be zero.
    if (backticks >= 3 && tildes == 0) {
        // a backtick fence must not be followed by another backtick on the line
        if (TextSearch.find('`', line, index + backticks) == -1) {
            // The fence length and indent are kept for the parser built here.
            parser = MaybeFencedCodeBlockParser('`', backticks, indent)
        }
    } else if (tildes >= 3 && backticks == 0) {
        parser = MaybeFencedCodeBlockParser('~', tildes, indent)
    }
    return parser
}

/**
 * A fenced code block parser whose opener is [checkOpener]; a fence that is not closed yet (an answer still streaming)
 * runs to the end of the text, as commonmark's own.
 */
class MaybeFencedCodeBlockParser(fenceChar: Char, fenceLength: Int, indent: Int) :
    FencedCodeBlockParser(fenceChar, fenceLength, indent) {

    class Factory : AbstractBlockParserFactory() {
        override fun tryStart(state: ParserState, matchedBlockParser: MatchedBlockParser): BlockStart? {
            val indent = state.indent
            if (indent >= Parsing.CODE_BLOCK_INDENT) {
                return BlockStart.none()
            }
            val nextNonSpace = state.nextNonSpaceIndex
            val parser = checkOpener(state.line, nextNonSpace, indent) ?: return BlockStart.none()
            return BlockStart.of(parser).atIndex(nextNonSpace + (parser.block as FencedCodeBlock).fenceLength)
        }
    }
}
