/*
 * Lets the user pick between an ID card and a passport, then starts the next screen of the scan
 * and closes itself. onCreate inflates the layout, injects the presenter through a Dagger
 * component, reads the target validation class, ID category and three flags from the intent, and
 * wires both buttons. A click reports the chosen type and category to the presenter, builds the
 * next intent with buildFlowIntent and finishes. Intent keys come from the companion's two decode
 * helpers, which read tables set by initCipherTables. Most methods also advance the shared
 * stateCounter and stateKey values.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.utils.LayoutUtils
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase
import com.telrofen.welcome_sdk.views.IncodeButton
import javax.inject.Inject
import util.CipherState.PairCipherState
import util.CipherState.XorCipherState
import util.ui2.BaseActivity2
import util.view.ViewDisabler

/**
 * Id type chooser module that lets the user choose the type of ID.
 */
class IDTypeChooserActivity : BaseActivity2(), TutorialNavigator {
    /**
     * After onCreate this is never null: a missing extra falls back to ValidationActivity, so
     * buildFlowIntent can use it directly.
     */
    private var targetActivityClass: Class<out BaseValidationActivity>? = null
    /**
     * Set in onCreate through a non-null cast, so an intent without this extra makes the cast fail
     * there.
     */
    private lateinit var idCategory: IdCategory
    /**
     * Chooses the branch in buildFlowIntent: true routes through a tutorial screen and passes the
     * target class along, false opens the target class directly.
     */
    private var forwardExtras = false
    /**
     * Read with default false and copied unchanged into the next screen's intent, like skipIntro.
     */
    private var showHints = false
    private var skipIntro = false
    /**
     * Filled by findCachedView; only non-null results are stored, and entries stay for the
     * activity's lifetime.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Assigned during the component call in onCreate; reading it earlier throws, as for any
     * lateinit property.
     */
    @Inject
    lateinit var presenter: IdTypePresenter

    companion object {
        /** The back dialog's positive button: the ID scan ends as cancelled. */
        @JvmStatic
        fun onDialogPositiveClicked(activity: IDTypeChooserActivity, dialog: android.content.DialogInterface?, which: Int) {
            // Ends the same way as confirmBack, but without touching the counters.
            activity.requirePresenter().onBackConfirmed()
        }
        /**
         * Multiplier in decodeString; each position past the first four is xored with its offset
         * times this value.
         */
        private var stateToken: Long = 0L

        /**
         * Lookup table for decodeCipherString's pair substitution, laid out in rows of
         * stateCipher.code entries.
         */
        private var stateBuffer: CharArray = CharArray(0)

        /**
         * Its char code is the row width decodeCipherString uses to split a char code into row and
         * column.
         */
        private var stateCipher: Char = '\u0000'

        // Branch counters shared by the methods of this class
        private var stateCounter: Int = 1

        /**
         * Like stateCounter, each update takes a non-negative sum modulo 128, so both stay within
         * 0 to 127.
         */
        private var stateKey: Int = 0

        /**
         * initCipherTables must run first, because the decode call below reads the values it
         * assigns.
         */
        init {
            initCipherTables()
            // The decoded value is interned and not kept.
            decodeCipherString((KeyEvent.getDeadChar(0, 0) + 107).toByte(), KeyEvent.keyCodeFromString("") + 18, "").intern()
            val step = stateCounter + 37
            stateKey = step % 128
            if (step % 2 != 0) {
                val divided = 94 / 0
            }
        }

        /**
         * Sets the three values both decode helpers read; the companion's init calls it before any
         * decoding.
         */
        private fun initCipherTables() {
            stateToken = -8358057831878612254L

            stateBuffer = CharArray(0)

            stateCipher = '\u0006'
        }

        /** Decodes an obfuscated string literal with a rolling xor. */
        private fun decodeString(encoded: String?, seed: Int): String {
            // The key is turned into chars before the lock is taken, so null input is passed to
            // prepare as null.
            val array = encoded?.toCharArray()
            // XorCipherState's index and offset are shared static fields, so the whole loop runs
            // under its lock to keep concurrent decodes apart.
            return synchronized(XorCipherState.lock) {
                val raw = XorCipherState.prepare(stateToken, array, seed)
                XorCipherState.index = 4
                // The first four chars act as a rolling key: char i is xored with raw[i % 4] and
                // with (i - 4) * stateToken cut to a Char; at i = 6 that is raw[2] and 2 *
                // stateToken.
                while (XorCipherState.index < raw.size) {
                    XorCipherState.offset = XorCipherState.index - 4
                    val current = XorCipherState.index
                    raw[current] = ((raw[current].code xor raw[current % 4].code).toLong() xor (XorCipherState.offset * stateToken)).toInt().toChar()
                    XorCipherState.index++
                }
                // Drops the four key chars; the array must hold at least four chars, or this
                // String constructor throws.
                String(raw, 4, raw.size - 4)
            }
        }

        /** Decodes an obfuscated string literal with a pair substitution over the cipher table. */
        private fun decodeCipherString(offset: Byte, length: Int, keySource: String?): String {
            val inputChars = keySource?.toCharArray()
            // PairCipherState's fields are shared, so the loop runs under its lock.
            return synchronized(PairCipherState.lock) {
                val map = stateBuffer
                val size = stateCipher.code
                val builder = CharArray(length)
                val limit: Int
                // With an odd length the last char is decoded alone by subtracting offset; for
                // length 5, index 4 is done here and pairs (0,1) and (2,3) below.
                if (length % 2 != 0) {
                    limit = length - 1
                    builder[limit] = (inputChars!![limit].code - offset).toChar()
                } else {
                    limit = length
                }
                if (limit > 1) {
                    PairCipherState.index = 0
                    while (PairCipherState.index < limit) {
                        PairCipherState.first = inputChars!![PairCipherState.index]
                        PairCipherState.second = inputChars[PairCipherState.index + 1]
                        // A pair of equal chars is not looked up in the table; both chars just
                        // have offset subtracted.
                        if (PairCipherState.first == PairCipherState.second) {
                            builder[PairCipherState.index] = (PairCipherState.first.code - offset).toChar()
                            builder[PairCipherState.index + 1] = (PairCipherState.second.code - offset).toChar()
                        } else {
                            // Each char code becomes a row (code / size) and column (code % size)
                            // of the table.
                            PairCipherState.firstRow = PairCipherState.first.code / size
                            PairCipherState.firstColumn = PairCipherState.first.code % size
                            PairCipherState.secondRow = PairCipherState.second.code / size
                            PairCipherState.secondColumn = PairCipherState.second.code % size
                            // Same column: both rows step back one with wrap-around, so with size
                            // 6 row 0 becomes row 5.
                            if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                                PairCipherState.firstRow = (PairCipherState.firstRow + size - 1) % size
                                PairCipherState.secondRow = (PairCipherState.secondRow + size - 1) % size
                                val firstIndex = PairCipherState.firstRow * size + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * size + PairCipherState.secondColumn
                                val i = PairCipherState.index
                                builder[i] = map[firstIndex]
                                builder[i + 1] = map[secondIndex]
                            } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                                PairCipherState.firstColumn = (PairCipherState.firstColumn + size - 1) % size
                                PairCipherState.secondColumn = (PairCipherState.secondColumn + size - 1) % size
                                val firstIndex = PairCipherState.firstRow * size + PairCipherState.firstColumn
                                val secondIndex = PairCipherState.secondRow * size + PairCipherState.secondColumn
                                val i = PairCipherState.index
                                builder[i] = map[firstIndex]
                                builder[i + 1] = map[secondIndex]
                            } else {
                                val firstIndex = PairCipherState.firstRow * size + PairCipherState.secondColumn
                                val secondIndex = PairCipherState.secondRow * size + PairCipherState.firstColumn
                                val i = PairCipherState.index
                                builder[i] = map[firstIndex]
                                builder[i + 1] = map[secondIndex]
                            }
                        }
                        PairCipherState.index += 2
                    }
                }
                var i1 = 0
                // A final xor with a fixed mask runs over every position, including those filled
                // by the offset branches.
                while (i1 < length) {
                    builder[i1] = (builder[i1].code xor 0x359a).toChar()
                    i1++
                }
                String(builder)
            }
        }
    }

    /**
     * Order matters: the layout must exist before any view lookup, and injection must happen
     * before a click can reach the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.idTypeChooser)
        // Builds the component from the app component of the IncodeWelcome singleton plus a module
        // holding this activity, then hands the activity to it.
        DaggerIdTypeChooserComponent.builder()
            .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
            .setModule(BackTutorialPresenterHolder(this))
            .build()
            .onTypeChooserReady(this)
        // The width equalization is posted, so it runs on the UI thread after onCreate returns
        // rather than before the layout pass.
        val idButtonId = ViewIds.idButton
        (findCachedView(idButtonId) as IncodeButton).post { equalizeButtonWidths() }
        // Null is allowed here; the check below supplies the default class.
        targetActivityClass = intent.getSerializableExtra(decodeString("", TextUtils.lastIndexOf("", '0', 0) + 1).intern()) as Class<out BaseValidationActivity>?
        if (targetActivityClass == null) {
            val step = stateCounter + 65
            stateKey = step % 128
            targetActivityClass = ValidationActivity::class.java
        }
        idCategory = intent.getSerializableExtra(decodeString("", TextUtils.indexOf("", '0', 0) + 1).intern()) as IdCategory
        // All three flags default to false when the extra is absent.
        forwardExtras = intent.getBooleanExtra(
            decodeCipherString((107 - View.combineMeasuredStates(0, 0)).toByte(), 66 - AndroidCharacter.getMirror('0').code, "").intern(),
            false
        )
        showHints = intent.getBooleanExtra(
            decodeCipherString((56 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(), 32 - (ViewConfiguration.getTapTimeout() shr 16), "").intern(),
            false
        )
        skipIntro = intent.getBooleanExtra(
            decodeCipherString((TextUtils.indexOf("", "", 0) + 122).toByte(), TextUtils.indexOf("", '0', 0, 0) + 33, "").intern(),
            false
        )
        (findCachedView(idButtonId) as IncodeButton)
            .setOnClickListener { onIdButtonClicked() }
        (findCachedView(ViewIds.passportButton) as IncodeButton)
            .setOnClickListener { onPassportButtonClicked() }
        val step = stateCounter + 119
        stateKey = step % 128
        if (step % 2 != 0) {
            val divided = 82 / 0
        }
    }

    /**
     * Returns the decoded name and advances both counters.
     */
    override fun getAnalyticsName(): String {
        val step = stateKey + 61
        stateCounter = step % 128
        val name = decodeString("", TextUtils.indexOf("", '0', 0, 0) + 1).intern()
        val next = stateCounter + 95
        stateKey = next % 128
        if (next % 2 == 0) {
            return name
        }
        throw NullPointerException()
    }

    /**
     * Finishes the chooser without a presenter call, unlike a confirmed back press.
     */
    override fun goBack() {
        val step = stateCounter + 19
        stateKey = step % 128
        val odd = step % 2 != 0
        finish()
        if (!odd) {
            return
        }
        throw NullPointerException()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val step = stateKey + 19
        stateCounter = step % 128
        if (step % 2 != 0) {
            showBackDialog { _, _ -> confirmBack() }
            val next = stateKey + 5
            stateCounter = next % 128
            return
        }
        showBackDialog { _, _ -> confirmBack() }
        throw NullPointerException()
    }

    /**
     * Returns the injected presenter; it throws if onCreate has not run the injection yet.
     */
    fun requirePresenter(): IdTypePresenter {
        var counter = stateCounter
        val step = counter + 119
        stateKey = step % 128
        if (step % 2 != 0) {
            val divided = 85 / 0
        }
        val current = presenter
        counter += 25
        stateKey = counter % 128
        return current
    }

    /**
     * Lets the presenter handle the confirmed cancellation.
     */
    private fun confirmBack() {
        val step = stateCounter + 87
        stateKey = step % 128
        requirePresenter().onBackConfirmed()
        val next = stateKey + 31
        stateCounter = next % 128
        if (next % 2 != 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * The casts allow null, so a missing view is passed to LayoutUtils as null instead of failing
     * the cast.
     */
    private fun equalizeButtonWidths() {
        val step = stateCounter + 113
        stateKey = step % 128
        LayoutUtils.equalizeWidths(
            findCachedView(ViewIds.idButton) as IncodeButton?,
            findCachedView(ViewIds.passportButton) as IncodeButton?
        )
        val next = stateCounter + 113
        stateKey = next % 128
    }

    /**
     * The button goes to ViewDisabler before the flow starts; the activity then finishes inside
     * startIdFlow.
     */
    private fun onIdButtonClicked() {
        val step = stateKey + 109
        stateCounter = step % 128
        val button = findCachedView(ViewIds.idButton) as IncodeButton
        ViewDisabler.disable(button)
        startIdFlow()
        val next = stateCounter + 89
        stateKey = next % 128
    }

    private fun onPassportButtonClicked() {
        val step = stateCounter + 93
        stateKey = step % 128
        val button = findCachedView(ViewIds.passportButton) as IncodeButton
        ViewDisabler.disable(button)
        startPassportFlow()
        val next = stateKey + 21
        stateCounter = next % 128
    }

    /**
     * Records IdScan.IdType.ID with the category, opens TutorialFrontActivity or the target class,
     * then finishes so the chooser leaves the back stack.
     */
    private fun startIdFlow() {
        val step = stateKey + 5
        stateCounter = step % 128
        if (step % 2 != 0) {
            val idTypePresenter = requirePresenter()
            idTypePresenter.selectIdType(IdScan.IdType.ID, idCategory)
            startActivity(buildFlowIntent(TutorialFrontActivity::class.java))
            finish()
            val next = stateKey + 41
            stateCounter = next % 128
            if (next % 2 != 0) {
                return
            }
            throw NullPointerException()
        }
        requirePresenter()
        throw NullPointerException()
    }

    /**
     * Like startIdFlow but for IdScan.IdType.PASSPORT, with TutorialPassportActivity as the
     * tutorial screen.
     */
    private fun startPassportFlow() {
        val idTypePresenter = requirePresenter()
        idTypePresenter.selectIdType(IdScan.IdType.PASSPORT, idCategory)
        val intent = buildFlowIntent(TutorialPassportActivity::class.java)
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // Only the passport path adds ValidationPhase.SCAN_PASSPORT to the intent.
        intent.putExtra(
            decodeString("", (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).intern(),
            ValidationPhase.SCAN_PASSPORT
        )
        startActivity(intent)
        finish()
        val step = stateCounter + 55
        stateKey = step % 128
        if (step % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    /** Opens the tutorial first when [forwardExtras] is set, otherwise goes straight to the validation screen. */
    private fun buildFlowIntent(tutorialClass: Class<*>): Intent {
        val step = stateKey + 77
        stateCounter = step % 128
        val intent: Intent
        if (forwardExtras) {
            // In this branch the target class travels as an extra, since the intent itself opens
            // the tutorial screen.
            intent = Intent(this, tutorialClass)
            intent.putExtra(decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern(), targetActivityClass)
            val next = stateCounter + 23
            stateKey = next % 128
        } else {
            // Safe to use directly because onCreate replaced a missing class with
            // ValidationActivity.
            intent = Intent(this, targetActivityClass)
        }
        // Both branches carry the ID category and the two hint flags, so either next screen gets
        // the same settings.
        val categoryKey = decodeString("", -1 - TextUtils.lastIndexOf("", '0', 0)).intern()
        intent.putExtra(categoryKey, idCategory)
        intent.putExtra(
            decodeCipherString((56 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte(), TextUtils.indexOf("", "") + 32, "").intern(),
            showHints
        )
        intent.putExtra(
            decodeCipherString((122 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toByte(), KeyEvent.normalizeMetaState(0) + 32, "").intern(),
            skipIntro
        )
        return intent
    }

    /**
     * A hit returns the cached view; a miss calls findViewById and caches a non-null result, while
     * a null result is returned uncached so a later call searches again.
     */
    private fun findCachedView(id: Int): View? {
        val step = stateKey + 31
        stateCounter = step % 128
        if (step % 2 != 0) {
            var view = viewCache[id]
            if (view == null) {
                view = findViewById<View>(id)
                if (view == null) {
                    val next = stateCounter + 27
                    stateKey = next % 128
                    return null
                }
                viewCache[id] = view
                val next = stateCounter + 3
                stateKey = next % 128
            }
            return view
        }
        viewCache[id]
        throw NullPointerException()
    }
}
