package util.d6

/**
 * Recognized text of the text-recognition stand-in: blocks ([a]) of lines ([Block.c]) whose text
 * is [Line.c]. The names are the ones the card scanner calls.
 */
class a(private val blocks: List<Block>) {
    /** The text blocks, top to bottom. */
    fun a(): List<Block> = blocks

    /** All the text, one line per recognized line. */
    val text: String get() = blocks.joinToString("\n") { b -> b.c().joinToString("\n") { it.c() } }

    class Block(private val lines: List<Line>) {
        fun c(): List<Line> = lines
    }

    class Line(private val text: String) {
        fun c(): String = text
    }

    companion object {
        /** Text made of one block per entry of [blocks], each a list of line strings. */
        @JvmStatic
        fun of(vararg blocks: List<String>): a = a(blocks.map { lines -> Block(lines.map { Line(it) }) })

        @JvmField
        val EMPTY = a(emptyList())
    }
}
