package util.d6

/**
 * Recognized text of the text-recognition stand-in: blocks ([textBlocks]) of lines ([Block.lines]) whose text
 * is [Line.text]. The names are the ones the card scanner calls.
 */
class Text(private val blocks: List<Block>) {
    /** The text blocks, top to bottom. */
    fun textBlocks(): List<Block> = blocks

    /** All the text, one line per recognized line. */
    val text: String get() = blocks.joinToString("\n") { b -> b.lines().joinToString("\n") { it.text() } }

    class Block(private val lines: List<Line>) {
        fun lines(): List<Line> = lines
    }

    class Line(private val text: String) {
        fun text(): String = text
    }

    companion object {
        /** Text made of one block per entry of [blocks], each a list of line strings. */
        @JvmStatic
        fun of(vararg blocks: List<String>): Text = Text(blocks.map { lines -> Block(lines.map { Line(it) }) })

        @JvmField
        val EMPTY = Text(emptyList())
    }
}
