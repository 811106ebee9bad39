package io.noties.markwon.maybe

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
