/*
 * Shows a document-scan tutorial screen whose continue button opens a document validation screen
 * for the document type and validation class carried in the launching intent. The companion's
 * launch writes both into intent extras, and onCreate reads them back. The screen stays open until
 * the shared document validation subject emits a value or error, or the user confirms exit.
 * Cancelling publishes a USER_CANCELLED result to that subject. Intent keys and the screen name
 * are built at runtime by two private decoders.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.telrofen.welcome_sdk.AnimRes
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.utils.EventLogger
import com.telrofen.welcome_sdk.commons.utils.IntentExtras
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.views.IncodeButton
import util.CipherState.CipherLock
import util.CipherState.DecryptState
import util.ui2.BaseActivity2
import util.view.IntentLauncher
import java.util.concurrent.TimeUnit

class TutorialDocumentScanActivity : BaseActivity2() {

    private lateinit var documentType: DocumentType
    private var validationActivityClass: Class<out BaseValidationActivity>? = null
    private var continueTapped: Boolean = false
    private var showDelayed: Boolean = false
    private var fadeInAnimation: Animation? = null
    /**
     * Holds the validation-subject subscription so onDestroy can release it with one dispose call.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * The name comes from decodeString and is interned, so repeated calls return the canonical
     * String instance.
     */
    override fun getScreenName(): String = decodeString("", TextUtils.getOffsetBefore("", 0) + 26).intern()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.TUTORIAL_DOCUMENT_SCAN)
        documentType = IntentExtras.getDocumentTypeExtra(intent)
        // The extra key is computed at runtime, not written as a literal; a null extra leaves
        // validationActivityClass null, which btnContinueClicked passes on unchanged.
        @Suppress("UNCHECKED_CAST")
        validationActivityClass = intent.getSerializableExtra(
            decodeString("", 20 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern()
        ) as Class<out BaseValidationActivity>?
        EventLogger.logScreenOpened(IncodeWelcome.getInstance().getSession().getId(), this)
        val config = IncodeWelcome.getInstance().getConfig()
        showDelayed = config.isContinueButtonDelayed()
        fadeInAnimation = AnimationUtils.loadAnimation(applicationContext, AnimRes.TUTORIAL_FADE_IN)
        // Any result or error on the shared subject closes this tutorial, including results
        // published by the validation screen it launched; callbacks run on the main thread so
        // finish is called there.
        disposables.add(IncodeWelcome.getInstance().getDocumentValidationSubject().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            { finish() },
            { finish() }
        ))
        findViewById<IncodeButton>(ViewIds.TUTORIAL_CONTINUE_BUTTON).setOnClickListener {
            btnContinueClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen schedules the reveal again;
        // showContinueButton's visibility check keeps a repeat from replaying the fade.
        scheduleReveal()
    }

    override fun onResume() {
        super.onResume()
        // The button is disabled when tapped to block a second launch; it is re-enabled only after
        // a tap has already happened, when the user comes back to this screen.
        if (continueTapped) {
            findViewById<IncodeButton>(ViewIds.TUTORIAL_CONTINUE_BUTTON).isEnabled = true
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When no confirmation is needed the screen closes without publishing any result.
        if (shouldCloseWithoutConfirmation()) {
            finish()
            return
        }
        // On confirmation a USER_CANCELLED result goes to subscribers before the screen closes.
        showExitConfirmationDialog { _, _ ->
            handleResult(DocumentValidationResult(ResultCode.USER_CANCELLED))
            finish()
        }
    }

    // Shows the continue button right away, or after a two second delay when configured.
    private fun scheduleReveal() {
        if (!showDelayed) {
            showContinueButton()
        } else {
            // The timer waits on an io scheduler and hops to the main thread because
            // showContinueButton touches views.
            io.reactivex.Completable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    showContinueButton()
                }
        }
    }

    private fun showContinueButton() {
        // Returns quietly if the layout has no continue button.
        val button = findViewById<IncodeButton>(ViewIds.TUTORIAL_CONTINUE_BUTTON) ?: return
        if (button.visibility != View.VISIBLE) {
            button.startAnimation(fadeInAnimation)
            button.visibility = View.VISIBLE
        }
    }

    fun btnContinueClicked() {
        val button = findViewById<IncodeButton>(ViewIds.TUTORIAL_CONTINUE_BUTTON)
        // Disabled before launching so a quick double tap cannot start two validation screens.
        button.isEnabled = false
        EventLogger.logContinueClicked(IncodeWelcome.getInstance().getSession().getId(), this)
        val activityClass: Class<out BaseValidationActivity>? = validationActivityClass
        val docType: DocumentType = documentType
        // Passes the class and type read in onCreate, plus null for the last argument.
        BaseValidationActivity.launch(this, activityClass, docType, null)
        // Set after the launch so onResume knows a tap happened and can re-enable the button.
        continueTapped = true
    }


    companion object {
        /** Opens the document tutorial (the document type and capture screen travel in the screen's own extras). */
        @JvmStatic
        fun start(context: android.content.Context, activityClass: Class<out BaseValidationActivity>?, documentType: DocumentType) {
            // Delegates to launch with the same arguments.
            launch(context, activityClass, documentType)
        }

        /**
         * Multiplied by each character index in decodeLaunchString; at index 0 the product is 0,
         * so the first character depends only on the source character and the key.
         */
        private const val KEY_MULTIPLIER: Long = -6439214906850083736L
        private val encodedChars: CharArray = charArrayOf()

        /**
         * Four round keys for decodeString, assigned once by the companion initializer.
         */
        private var k1 = 0
        private var k2 = 0
        private var k3 = 0
        private var k4 = 0

        init {
            initDecodeKeys()
        }

        @JvmStatic
        fun launch(
            context: Context,
            validationActivityCls: Class<out BaseValidationActivity>?,
            documentType: DocumentType
        ) {
            val intent = Intent(context, TutorialDocumentScanActivity::class.java)
            intent.putExtra(
                decodeLaunchString(
                    android.os.Process.getGidForName("") + 18,
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    19 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                ).intern(),
                documentType
            )
            intent.putExtra(
                decodeLaunchString(
                    20 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    TextUtils.getCapsMode("", 0, 0).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 36
                ).intern(),
                validationActivityCls
            )
            IntentLauncher.launchIntent(context, intent)
        }

        private fun initDecodeKeys() {
            k1 = 0x4CBB
            k2 = 0xE118
            k3 = 0x6221
            k4 = 0xAF26
        }

        // Decodes an obfuscated string two characters at a time and keeps the first `length` characters.
        private fun decodeString(encoded: String?, length: Int): String {
            // Pairs are read as chars[i] and chars[i+1], so the input must have an even length.
            val chars = encoded!!.toCharArray()
            // The loop counter lives in the shared DecryptState object, so the lock keeps
            // concurrent callers from moving each other's index.
            synchronized(DecryptState.lock) {
                val result = CharArray(chars.size)
                DecryptState.index = 0
                val pair = CharArray(2)
                while (DecryptState.index < chars.size) {
                    pair[0] = chars[DecryptState.index]
                    pair[1] = chars[DecryptState.index + 1]
                    // Each pair goes through 16 rounds: the second half loses a mix of the first
                    // half with sum, k3 and k4, then the first half loses a mix of the updated
                    // second half with sum, k1 and k2. Char minus Int wraps to 16 bits.
                    var sum = 0xE370
                    var i = 0
                    while (i < 0x10) {
                        val z = pair[0].code
                        pair[1] = pair[1] - (
                            (z + sum) xor
                            ((z shl 4) + k3) xor
                            ((z ushr 5) + k4)
                        )
                        val y = pair[1].code
                        pair[0] = pair[0] - (
                            (y + sum) xor
                            ((y shl 4) + k1) xor
                            ((y ushr 5) + k2)
                        )
                        // The running sum falls by 0x9E37 each round; the second round uses 0xE370
                        // - 0x9E37 = 0x4539.
                        sum -= 0x9E37
                        i++
                    }
                    result[DecryptState.index] = pair[0]
                    result[DecryptState.index + 1] = pair[1]
                    DecryptState.index += 2
                }
                // Only the first length decoded characters are kept; length must not exceed the
                // input size.
                return String(result, 0, length)
            }
        }

        // Decodes an obfuscated string of `length` characters starting at `offset`.
        private fun decodeLaunchString(length: Int, key: Char, offset: Int): String {
            // Guarded for the same reason as decodeString: its counter is shared in CipherLock.
            synchronized(CipherLock.lock) {
                val result = CharArray(length)
                CipherLock.index = 0
                while (CipherLock.index < length) {
                    val index = CipherLock.index
                    // Each output character is source[offset + i] xor (i * KEY_MULTIPLIER) xor
                    // key, computed in Long and cut to 16 bits by toInt().toChar(); offset +
                    // length must stay within encodedChars.
                    result[index] = (encodedChars[offset + index].code.toLong() xor
                        (index * KEY_MULTIPLIER) xor
                        key.code.toLong()).toInt().toChar()
                    CipherLock.index = index + 1
                }
                return String(result)
            }
        }
    }

    private fun handleResult(result: DocumentValidationResult) {
        // Publishing here also triggers this screen's own subscription, which calls finish.
        IncodeWelcome.getInstance().getDocumentValidationSubject().onNext(result)
        val logicType = documentType
        // Only the address-statement flow also pushes an empty OCR record, so OCR subscribers get
        // a value for the cancelled flow too.
        if (logicType == DocumentType.ADDRESS_STATEMENT) {
            IncodeWelcome.getInstance().getOcrDataSubject().onNext(IncodeWelcome.OCRData.createEmpty())
        }
    }


}
