/*
 * Reads text off camera frames to recognize a member card and publishes it through LiveData. For
 * each frame, analyze() crops the image by the percentages held in imageCropPercentages, swapping
 * them when the frame is rotated 90 or 270 degrees. It then hands the cropped bitmap to the text
 * detector. On success, onTextRecognized() parses the lines with parseCard() and posts the card
 * only if it is valid. When the detection task completes, whether it succeeded or failed, the
 * frame is closed so the camera can deliver the next one.
 */
package util.j8

import android.content.Context
import android.graphics.Rect
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.mitedor.card_scanner.ImageConverter
import com.mitedor.card_scanner.LiverpoolMemberCard
import util.d6.TextRecognition
import util.d6.TextRecognizer
import util.xe.RegexMatcher
import util.xe.StringUtils2

class CardTextAnalyzer(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val result: MutableLiveData<LiverpoolMemberCard>,
    private val imageCropPercentages: MutableLiveData<Pair<Int, Int>>
) :
    ImageAnalysis.Analyzer {

    /**
     * The detector's process() results arrive as Task callbacks, which onTextRecognized and
     * onDetectionFailed consume.
     */
    private val detector: TextRecognizer = TextRecognition.getClient()


    init {
        // Registers the detector as an observer so it follows the lifecycle passed in by the
        // caller.
        lifecycle.addObserver(detector)
    }

    /**
     * Closes the frame whatever the task outcome; the task argument is not read.
     */
    private fun closeImageProxy(imageProxy: ImageProxy, task: Task<util.d6.Text>) {
        imageProxy.close()
    }


    /**
     * Builds a card from the recognized lines that hold a 13- or 12-character number.
     */
    private fun parseCard(text: util.d6.Text): LiverpoolMemberCard {
        var numbers = ""
        var member = ""
        // A later matching line overwrites an earlier one, so the last qualifying line in block
        // order wins; a field stays "" if no line matches.
        for (block in text.textBlocks()) {
            for (line in block.lines()) {
                val rawMember: String = line.text()
                val regex: RegexMatcher = RegexMatcher("")
                val memberWithoutWeirdSymbols = regex.replace(rawMember, "")
                val findNumber = StringUtils2.findNumber(memberWithoutWeirdSymbols)
                if (findNumber != null) {
                    // A 13-character line fills numbers, and a 12-character line fills member with
                    // the part from index 4 onward; other lengths are ignored even when a number
                    // is found.
                    if (memberWithoutWeirdSymbols.length == 13) numbers = memberWithoutWeirdSymbols
                    if (memberWithoutWeirdSymbols.length == 12)
                        member = StringUtils2.substringFrom(memberWithoutWeirdSymbols, 4)
                }
            }
        }
        return LiverpoolMemberCard(numbers, member)
    }

    private fun detectText(image: util.c6.InputImage): Task<util.d6.Text> {
        // Play Services Task listeners added without an executor run on the main thread, which
        // lets onTextRecognized assign result.value directly.
        return detector.process(image).addOnSuccessListener {
            onTextRecognized(it)
        }.addOnFailureListener { e: Exception -> onDetectionFailed(e) }
    }

    private fun onTextRecognized(text: util.d6.Text) {
        val card: LiverpoolMemberCard = parseCard(text)
        val message = "Text recognition card, $card"
        if (card.isValid()) {
            result.value = card
        }
    }


    private fun onDetectionFailed(e: Exception) {}

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.getImage()?.let { image ->
            val rotation = imageProxy.getImageInfo().getRotationDegrees()
            val imageHeight = image.getHeight()
            val imageWidth = image.getWidth()
            // This is integer division: a 1920x1080 frame gives 1, so the branch below runs only
            // when the width is at least four times the height.
            val ratio = imageWidth / imageHeight
            val converter = ImageConverter.instance
            val cameraBitmap = converter.toBitmap(image)
            val viewFinderMeasureRect =
                Rect(0, 0, imageWidth, imageHeight)

            val pair =
                imageCropPercentages.getValue() ?: return

            if (ratio > 3) {
                val (first, second) = pair
                // The halved width percentage is written back to the LiveData, so each later frame
                // with such a ratio halves it again.
                imageCropPercentages.setValue(Pair(first / 2, second))
            }

            val updatedPair =
                imageCropPercentages.getValue() ?: return

            // Sideways rotations swap the percentages so each one matches the axis of the
            // unrotated image; 40 becomes 0.4.
            val (cropWidth, cropHeight) = updatedPair.let {
                when (rotation) {
                    90, 270 -> {
                        val (cropPercentageWidth, cropPercentageHeight) = it
                        Pair(
                            cropPercentageHeight / 100f,
                            cropPercentageWidth / 100f
                        )
                    }

                    else -> {
                        val (cropPercentageWidth, cropPercentageHeight) = it
                        Pair(
                            cropPercentageWidth / 100f,
                            cropPercentageHeight / 100f
                        )
                    }
                }

            }
            // inset() shrinks each side by the given amount: with width 1000 and cropWidth 0.4, it
            // removes 200 from the left and 200 from the right, leaving 600.
            viewFinderMeasureRect.inset(
                (imageWidth * cropWidth / 2).toInt(),
                (imageHeight * cropHeight / 2).toInt()
            )

            val croppedBitMap =
                converter.cropRotated(cameraBitmap, rotation, viewFinderMeasureRect)
            // The bitmap is already upright after cropRotated, so the input image is created with
            // rotation 0.
            detectText(util.c6.InputImage.fromBitmap(croppedBitMap, 0)).addOnCompleteListener {
                closeImageProxy(imageProxy, it)

            }
        }
    }

    companion object

}
