package io.noties.markwon.maybe

import org.commonmark.node.CustomNode
import org.commonmark.node.Link

/**
 * A link still being written ("[label](http://exa" while an answer streams): MaybePlugin shows its [link]'s title
 * (the label) as a link.
 */
class MaybeNode(val link: Link) : CustomNode()
