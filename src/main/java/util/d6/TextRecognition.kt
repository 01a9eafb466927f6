package util.d6

/** Entry point of the text-recognition stand-in: `TextRecognition.getClient()` gives a new recognizer ([TextRecognizer]). */
object TextRecognition {
    @JvmStatic
    fun getClient(): TextRecognizer = TextRecognizer()
}
