/*
 * Lets the user pick where a document comes from and hands the chosen content to a validation
 * screen. The static start method packs the document type, the validation activity class and a
 * tutorial flag into intent extras, and onCreate reads them back to choose a layout and wire the
 * continue button. The DocumentScanCallback methods either relaunch validation without a file or
 * open a system chooser with request code 44 or 45. onActivityResult then passes the picked URI to
 * BaseValidationActivity.launch. The screen subscribes to the document validation result subject
 * and finishes on any emission or error, while back-press cancellation publishes a USER_CANCELLED
 * result.
 */
package com.telrofen.welcome_sdk.ui.document_scan

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ResourceIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.utils.EventLogger
import com.telrofen.welcome_sdk.commons.utils.IntentExtras
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.tutorial.TutorialDocumentScanActivity
import com.telrofen.welcome_sdk.views.IncodeButton
import util.ui2.BaseActivity2
import util.CipherState.BlockCipher
import util.CipherState.DecodeState
import util.CipherState.DecodeState2
import util.view.ViewDisabler
import java.nio.charset.Charset
import java.util.LinkedHashMap

/**
 * Screen where the user chooses how the document to validate is provided.
 */
class SelectDocumentSourceActivity : BaseActivity2(), DocumentScanCallback {

    /**
     * Holds the tables and keys read by the three decoding helpers. Each helper keeps its loop
     * counters in shared static state objects, so it runs inside a synchronized block on that
     * object's lock.
     */
    companion object {
        private val gridTable = charArrayOf()
        /**
         * Side length of the square grid that decodeGrid reads. A cell at row r and column c sits
         * at index r * 7 + c in gridTable.
         */
        private const val GRID_SIZE = '\u0007'
        private val shiftTable = charArrayOf()
        /**
         * decodeBlocks clones this array once per call and reads indexes 0 through 17, so it must
         * hold at least 18 entries.
         */
        private val blockKeys = intArrayOf()

        /**
         * Start [SelectDocumentSourceActivity]
         *
         * @param documentActivityClass [BaseValidationActivity] which will
         * be called after the user selects the photo.
         * @param documentType [DocumentType] which type of document to be processed
         *
         */
        @JvmStatic
        fun start(
            context: Context,
            documentActivityClass: Class<out BaseValidationActivity>?,
            documentType: DocumentType,
            fromTutorial: Boolean
        ) {
            // The document type and activity class go in as Serializable extras and the flag as a
            // boolean. onCreate reads them back by key, so the keys written here must decode to
            // the same strings that onCreate uses.
            val intent = Intent(context, SelectDocumentSourceActivity::class.java)
            // The second argument is the key length in characters; decodeBlocks cuts its output to
            // that many chars.
            intent.putExtra(decodeBlocks(intArrayOf(), 17).intern(), documentType)
            intent.putExtra(decodeBlocks(intArrayOf(), 20).intern(), documentActivityClass)
            intent.putExtra(decodeBlocks(intArrayOf(), 18).intern(), fromTutorial)
            context.startActivity(intent)
        }

        // Rebuilds a string from the shift table: unmasks, rotates, optionally reverses and offsets it.
        private fun decodeString(reverse: Boolean, mask: String?, params: IntArray): String {
            // Each mask byte decides, for the char at the same index, whether 1 is added during
            // unmasking, so the mask must be at least length bytes long.
            val maskBytes = mask?.toByteArray(Charset.forName(""))
            synchronized(DecodeState.lock) {
                // params is laid out as start index into shiftTable, char count, offset to
                // subtract, and rotation amount.
                val start = params[0]
                val length = params[1]
                val offset = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(shiftTable, start, chars, 0, length)
                if (maskBytes != null) {
                    val unmasked = CharArray(length)
                    DecodeState.index = 0
                    var previous = '\u0000'
                    while (DecodeState.index < length) {
                        val i = DecodeState.index
                        if (maskBytes[i].toInt() == 1) {
                            // Each output depends on the previously decoded char, so the loop must
                            // run in order. Example: a char 'B' (66) after 'A' (65) with mask byte
                            // 1 gives 66 * 2 + 1 - 65 = 68, which is 'D'.
                            unmasked[i] = ((chars[i].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            unmasked[i] = ((chars[i].code shl 1) - previous.code).toChar()
                        }
                        previous = unmasked[i]
                        DecodeState.index = i + 1
                    }
                    chars = unmasked
                }
                // Rotates left by rotation positions. Example: "abcde" with rotation 2 gives split
                // 3; a and b move to positions 3 and 4, and c, d, e move to 0 to 2, giving
                // "cdeab".
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                // Reversal runs after unmasking and rotation, so swapping these steps would
                // produce a different string.
                if (reverse) {
                    val reversed = CharArray(length)
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        val i = DecodeState.index
                        reversed[i] = chars[length - i - 1]
                        DecodeState.index = i + 1
                    }
                    chars = reversed
                }
                // The offset is subtracted from every char as the last step, reading the same
                // params[2] value held in offset.
                if (offset > 0) {
                    DecodeState.index = 0
                    while (DecodeState.index < length) {
                        val i = DecodeState.index
                        chars[i] = (chars[i].code - params[2]).toChar()
                        DecodeState.index = i + 1
                    }
                }
                return String(chars)
            }
        }

        // Decodes character pairs through a square grid table, then removes the xor mask.
        private fun decodeGrid(offset: Byte, length: Int, data: String): String {
            val chars = data.toCharArray()
            synchronized(DecodeState2.lock) {
                val table = gridTable
                val size = GRID_SIZE.code
                val result = CharArray(length)
                val pairedLength: Int
                // With an odd length, the last char has no partner and is only shifted down by
                // offset before the final xor.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    result[pairedLength] = (chars[pairedLength].code - offset).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    DecodeState2.index = 0
                    while (DecodeState2.index < pairedLength) {
                        DecodeState2.first = chars[DecodeState2.index]
                        DecodeState2.second = chars[DecodeState2.index + 1]
                        // An identical pair skips the grid lookup entirely; both chars are just
                        // shifted down by offset.
                        if (DecodeState2.first == DecodeState2.second) {
                            result[DecodeState2.index] = (DecodeState2.first.code - offset).toChar()
                            result[DecodeState2.index + 1] = (DecodeState2.second.code - offset).toChar()
                        } else {
                            // A char code maps to row code / 7 and column code % 7. For example,
                            // code 17 lands at row 2, column 3.
                            DecodeState2.firstRow = DecodeState2.first.code / size
                            DecodeState2.firstColumn = DecodeState2.first.code % size
                            DecodeState2.secondRow = DecodeState2.second.code / size
                            DecodeState2.secondColumn = DecodeState2.second.code % size
                            // When both chars share a column, each moves up one row. Adding size -
                            // 1 before the modulo wraps row 0 around to row 6.
                            if (DecodeState2.firstColumn == DecodeState2.secondColumn) {
                                DecodeState2.firstRow = (DecodeState2.firstRow + size - 1) % size
                                DecodeState2.secondRow = (DecodeState2.secondRow + size - 1) % size
                                val firstIndex = DecodeState2.firstRow * size + DecodeState2.firstColumn
                                val secondIndex = DecodeState2.secondRow * size + DecodeState2.secondColumn
                                result[DecodeState2.index] = table[firstIndex]
                                result[DecodeState2.index + 1] = table[secondIndex]
                            } else if (DecodeState2.firstRow == DecodeState2.secondRow) {
                                DecodeState2.firstColumn = (DecodeState2.firstColumn + size - 1) % size
                                DecodeState2.secondColumn = (DecodeState2.secondColumn + size - 1) % size
                                val firstIndex = DecodeState2.firstRow * size + DecodeState2.firstColumn
                                val secondIndex = DecodeState2.secondRow * size + DecodeState2.secondColumn
                                result[DecodeState2.index] = table[firstIndex]
                                result[DecodeState2.index + 1] = table[secondIndex]
                            } else {
                                // Otherwise the two cells form a rectangle and swap columns.
                                // Example: (1,2) and (4,5) read table[1*7+5] = table[12] and
                                // table[4*7+2] = table[30].
                                val firstIndex = DecodeState2.firstRow * size + DecodeState2.secondColumn
                                val secondIndex = DecodeState2.secondRow * size + DecodeState2.firstColumn
                                result[DecodeState2.index] = table[firstIndex]
                                result[DecodeState2.index + 1] = table[secondIndex]
                            }
                        }
                        DecodeState2.index += 2
                    }
                }
                for (i in 0 until length) {
                    // The same constant xor is applied to every char last, including the odd tail
                    // and identical pairs.
                    result[i] = (result[i].code xor 0x359a).toChar()
                }
                return String(result)
            }
        }

        // Decrypts 64-bit blocks with a 16-round Feistel network and keeps the first `length` chars.
        private fun decodeBlocks(data: IntArray, length: Int): String {
            synchronized(BlockCipher.lock) {
                val block = CharArray(4)
                // Each pair of ints yields four chars, so the output holds two chars per int. The
                // loop reads data[i + 1], so data must have an even size.
                val output = CharArray(data.size shl 1)
                val keys = blockKeys.clone()
                BlockCipher.index = 0
                while (BlockCipher.index < data.size) {
                    val i = BlockCipher.index
                    // Each 32-bit int is split into its high and low 16-bit halves, which are then
                    // rejoined into the left and right words.
                    block[0] = (data[i] shr 16).toChar()
                    block[1] = data[i].toChar()
                    block[2] = (data[i + 1] shr 16).toChar()
                    block[3] = data[i + 1].toChar()
                    BlockCipher.left = (block[0].code shl 16) + block[1].code
                    BlockCipher.right = (block[2].code shl 16) + block[3].code
                    // reverseKeys runs once before the rounds and once after each block, so the
                    // cloned key array is in the same state at the start of every block. Cloning
                    // leaves blockKeys itself unchanged.
                    BlockCipher.reverseKeys(keys)
                    for (round in 0 until 16) {
                        BlockCipher.left = BlockCipher.left xor keys[round]
                        // Each round xors the left word with that round's key, mixes feistel(left)
                        // into the right word, then swaps the two words.
                        BlockCipher.right = BlockCipher.feistel(BlockCipher.left) xor BlockCipher.right
                        val swap = BlockCipher.left
                        BlockCipher.left = BlockCipher.right
                        BlockCipher.right = swap
                    }
                    // Undoes the final round's swap, then xors in keys[16] and keys[17] on the two
                    // halves.
                    val swap = BlockCipher.left
                    BlockCipher.left = BlockCipher.right
                    BlockCipher.right = swap xor keys[16]
                    BlockCipher.left = BlockCipher.left xor keys[17]
                    block[0] = (BlockCipher.left ushr 16).toChar()
                    block[1] = BlockCipher.left.toChar()
                    block[2] = (BlockCipher.right ushr 16).toChar()
                    block[3] = BlockCipher.right.toChar()
                    BlockCipher.reverseKeys(keys)
                    output[i shl 1] = block[0]
                    output[(i shl 1) + 1] = block[1]
                    output[(i shl 1) + 2] = block[2]
                    output[(i shl 1) + 3] = block[3]
                    BlockCipher.index = i + 2
                }
                // Keeps only length chars of the decoded blocks. For example, 10 ints decode to 20
                // chars, and a length of 17 keeps the first 17.
                return String(output, 0, length)
            }
        }
    }

    /**
     * Holds the result subscription made in onCreate; it is disposed in onDestroy.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Caches views looked up by id for `_$_findCachedViewById`.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Set in onCreate; any callback that reads it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var documentType: DocumentType
    private var documentActivityClass: Class<out BaseValidationActivity>? = null
    private var fromTutorial: Boolean = false

    /**
     * With fromTutorial set, the tutorial screen opens instead. Otherwise validation starts with a
     * null URI, meaning no picked file.
     */
    override fun onRetake() {
        ensureSdkReady()
        if (fromTutorial) {
            TutorialDocumentScanActivity.start(this, documentActivityClass, documentType)
        } else {
            BaseValidationActivity.launch(
                this,
                documentActivityClass,
                documentType,
                null,
            )
        }
    }

    /**
     * Opens a chooser with request code 45 and passes an extra holding two accepted types.
     */
    override fun onConfirm() {
        ensureSdkReady()
        val galleryIntent = Intent(decodeString(true, "", intArrayOf()).intern())
        galleryIntent.type = decodeGrid(110, 23, "").intern()
        val acceptedTypes = arrayOf(
            decodeString(true, "", intArrayOf()).intern(),
            decodeString(false, "", intArrayOf()).intern()
        )
        galleryIntent.putExtra(decodeGrid(118, 31, "").intern(), acceptedTypes)
        val intent = Intent.createChooser(galleryIntent, getString(ResourceIds.multiTypeChooserTitle))
        startActivityForResult(intent, 45)
    }

    /**
     * Opens a chooser with request code 44 for a single type. onActivityResult treats codes 44 and
     * 45 the same way.
     */
    override fun onCancel() {
        ensureSdkReady()
        val galleryIntent = Intent(decodeString(true, "", intArrayOf()).intern())
        galleryIntent.type = decodeString(true, "", intArrayOf()).intern()
        val intent = Intent.createChooser(galleryIntent, getString(ResourceIds.singleTypeChooserTitle))
        startActivityForResult(intent, 44)
    }

    /**
     * Logs an event against the current session. Each callback method calls it before doing
     * anything else.
     */
    fun ensureSdkReady() {
        EventLogger.log(IncodeWelcome.getInstance().getSession(), this)
    }

    /**
     * Publishes the result to the shared validation result subject.
     */
    private fun onDocumentResult(result: DocumentValidationResult) {
        IncodeWelcome.getInstance().documentValidationResultSubject().onNext(result)

        // Address statements also push an empty OCR record so that OCR subscribers still receive a
        // value.
        if (documentType == DocumentType.ADDRESS_STATEMENT) {
            // Manually trigger empty ocr data
            IncodeWelcome.getInstance().ocrDataSubject().onNext(IncodeWelcome.OCRData.createEmpty())
        }
    }

    override fun getScreenTitle(): String = decodeString(false, "", intArrayOf()).intern()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The document type comes through the IntentExtras helper rather than a key looked up
        // here.
        documentType = IntentExtras.getDocumentTypeExtra(intent)
        documentActivityClass = intent.getSerializableExtra(decodeString(false, "", intArrayOf()).intern()) as Class<out BaseValidationActivity>?
        fromTutorial = intent.getBooleanExtra(decodeString(false, "", intArrayOf()).intern(), false)

        // Only these six types have a layout. Any other type throws IllegalArgumentException with
        // the type appended to the message, so start must be given one of them.
        val layoutId = when (documentType) {
            DocumentType.ADDRESS_STATEMENT -> LayoutIds.selectAddressStatementSource
            DocumentType.MEDICAL_DOC -> LayoutIds.selectMedicalDocSource
            DocumentType.OTHER_DOCUMENT_1 -> LayoutIds.selectOtherDocument1Source
            DocumentType.OTHER_DOCUMENT_2 -> LayoutIds.selectOtherDocument2Source
            DocumentType.OTHER_DOCUMENT_3 -> LayoutIds.selectOtherDocument3Source
            DocumentType.PAYMENT_PROOF -> LayoutIds.selectPaymentProofSource
            else -> throw IllegalArgumentException(decodeString(false, "", intArrayOf()).intern() + documentType)
        }
        setContentView(layoutId)

        // Results are observed on the Android main thread. Both a result and an error end this
        // screen, because either one calls finish.
        disposables.add(
            IncodeWelcome.getInstance().documentValidationResultSubject()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { onResultSuccess(it) },
                    { onResultError(it) }
                )
        )
        (`_$_findCachedViewById`(ViewIds.btnContinue) as IncodeButton).setOnClickListener(this::onContinueClick)
    }

    /**
     * The result's content is ignored; any emission closes the screen.
     */
    private fun onResultSuccess(result: DocumentValidationResult) {
        finish()
    }

    private fun onResultError(error: Throwable) {
        finish()
    }

    /**
     * The subscription is disposed before the superclass teardown, so no result can arrive at a
     * destroyed activity.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Disables the continue button for a while before showing the fragment.
     */
    private fun onContinueClick(view: View) {
        val btnContinue = `_$_findCachedViewById`(ViewIds.btnContinue) as IncodeButton
        ViewDisabler.disableTemporarily(btnContinue)
        btnContinueClicked()
    }

    public fun btnContinueClicked() {
        // The fragment is told whether this document type accepts PDF files.
        val fragment = DocumentScanFragment.newInstance(documentType.isPdfSupported())
        fragment.show(supportFragmentManager, fragment.tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 44 and 45 are handled, and only on RESULT_OK. A cancelled pick does
        // nothing.
        when (requestCode) {
            45, 44 -> if (resultCode == Activity.RESULT_OK) {
                handleResultData(data)
            }
        }
    }

    private fun handleResultData(intent: Intent?) {
        // A missing result intent shows a toast and keeps the user on this screen.
        if (intent == null) {
            Toast.makeText(this, getString(ResourceIds.documentNotSelected), Toast.LENGTH_SHORT).show()
            return
        }

        // The data URI may itself be null and is passed on as is.
        val imgUri = intent.data
        BaseValidationActivity.launch(
            this,
            documentActivityClass,
            documentType,
            imgUri
        )
    }

    /**
     * Back does not close the screen directly; only the confirmation listener cancels the flow.
     */
    override fun onBackPressed() {
        showCancelConfirmation { dialog, which -> onCancelClick(dialog, which) }
    }

    /**
     * The dialog and which arguments are ignored; a call publishes USER_CANCELLED and closes the
     * screen.
     */
    private fun onCancelClick(dialog: DialogInterface?, which: Int) {
        onDocumentResult(
            DocumentValidationResult(
                ResultCode.USER_CANCELLED
            )
        )
        finish()
    }

    /**
     * A found view is cached under its id. Misses are not cached, so a later call with the same id
     * searches again.
     */
    override fun `_$_findCachedViewById`(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view
    }
}
