package util.d6

/** Entry point of the text-recognition stand-in: `b.a()` gives a new recognizer ([c]). */
object b {
    @JvmStatic
    fun a(): c = c()
}
