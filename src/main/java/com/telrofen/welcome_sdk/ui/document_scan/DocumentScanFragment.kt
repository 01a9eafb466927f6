/*
 * Shows a bottom sheet with cancel, retake and confirm buttons and passes the user's choice to the
 * host through DocumentScanCallback. newInstance stores a boolean in the fragment arguments,
 * onCreate reads it back, and onViewCreated uses it to show or hide the confirm button before
 * wiring all three click listeners. Each click handler passes its button to
 * ViewDisabler.disableBriefly, notifies hostContext, then dismisses the sheet. A companion helper
 * builds the argument key by decoding a literal through shared KeyedCharCipher state.
 */
package com.telrofen.welcome_sdk.ui.document_scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.ui.BaseBottomSheetFragment
import com.telrofen.welcome_sdk.views.IncodeTextView
import util.CipherState.KeyedCharCipher
import util.view.ViewDisabler

class DocumentScanFragment : BaseBottomSheetFragment<DocumentScanCallback>() {
    /**
     * Defaults to false, so with no arguments the confirm button stays gone.
     */
    private var hideCloseButton = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is created without newInstance, and the flag then
        // keeps its default.
        arguments?.let {
            hideCloseButton =
                it.getBoolean("")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.documentScanSheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<IncodeTextView>(ViewIds.confirmButton).let {
            // True shows the confirm button; false uses GONE rather than INVISIBLE, so the button
            // also takes no layout space.
            it.visibility = if (hideCloseButton) View.VISIBLE else View.GONE
        }

        requireView().findViewById<IncodeTextView>(ViewIds.cancelButton).setOnClickListener {
            cancelScan()
        }

        requireView().findViewById<IncodeTextView>(ViewIds.retakeButton).setOnClickListener {
            retakeScan()
        }

        requireView().findViewById<IncodeTextView>(
            ViewIds.confirmButton).setOnClickListener {
            confirmScan()
        }
    }

    private fun cancelScan() {
        requireView().findViewById<IncodeTextView>(
            ViewIds.cancelButton
        ).let { view ->
            ViewDisabler.disableBriefly(view)
        }
        // The host is told the outcome first, and the sheet closes only afterwards.
        hostContext.onCancel()
        dismiss()
    }

    private fun retakeScan() {
        requireView().findViewById<IncodeTextView>(
            ViewIds.retakeButton
        ).let { view ->
            ViewDisabler.disableBriefly(view)
        }
        hostContext.onRetake()
        dismiss()
    }

    private fun confirmScan() {
        requireView().findViewById<IncodeTextView>(
            ViewIds.confirmButton
        ).let { view ->
            ViewDisabler.disableBriefly(view)
        }
        hostContext.onConfirm()
        dismiss()
    }

    companion object {
        /**
         * Mixed into each decoded character, scaled by that character's step.
         */
        private val cipherKey = -4127951889024808943L

        /**
         * Arguments set here are restored with the fragment after recreation, so the flag survives
         * configuration changes.
         */
        fun newInstance(hideCloseButton: Boolean): DocumentScanFragment {
            val fragment = DocumentScanFragment()

            val args = Bundle()
            args.putBoolean(decode("", 1).intern(), hideCloseButton)
            fragment.arguments = args

            return fragment
        }

        // Decodes an encrypted string literal; the first four chars of the expanded buffer are the key stream header.
        private fun decode(encoded: String, seed: Int): String {
            val chars = encoded.toCharArray()
            // position and step are shared fields on KeyedCharCipher, so the whole pass runs under
            // its lock to stop concurrent decodes from interleaving.
            return synchronized(KeyedCharCipher.lock) {
                val decoded = KeyedCharCipher.expand(cipherKey, chars, seed)
                KeyedCharCipher.position = 4
                while (KeyedCharCipher.position < decoded.size) {
                    KeyedCharCipher.step = KeyedCharCipher.position - 4
                    val current = KeyedCharCipher.position
                    // For example, at position 6 the step is 2, so the char is XORed with
                    // decoded[2] and with 2 times cipherKey, then narrowed to Int and Char.
                    decoded[current] = (decoded[current].code.toLong() xor decoded[current % 4].code.toLong() xor
                        KeyedCharCipher.step * cipherKey).toInt().toChar()
                    KeyedCharCipher.position++
                }
                // Returns only the characters after the first four.
                String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
