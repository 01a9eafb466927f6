/*
 * Shows a screen where the user reviews or edits a CURP, then on submit uppercases the text,
 * validates it with RegexValidator and reports it to the attached host. The initial CURP goes from
 * newInstance into the fragment arguments, is read into the curp field in onCreate, and
 * onViewCreated puts it in the input and wires the listeners. The strings used as argument keys
 * are built at runtime by two decoding helpers, each of which locks a shared state object.
 * updateInputStyle is the one place that switches the input, the error text and the continue
 * button between their normal and error looks.
 */
package com.telrofen.welcome_sdk.ui.curp_validation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.telrofen.welcome_sdk.ColorResources
import com.telrofen.welcome_sdk.DialogRes
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.commons.ui.HostedComponent
import com.telrofen.welcome_sdk.commons.utils.RegexValidator
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeEditText
import com.telrofen.welcome_sdk.views.IncodeTextView
import util.CipherState.BlowfishState
import util.CipherState.XorState
import util.view.ViewDisabler
import java.util.Locale

class CurpValidationFragment : HostedComponent<CurpValidationFragment.CurpValidationListener>() {

    companion object {
        private var keyTable: IntArray = intArrayOf()

        private var xorKey = -2258466642404600546L

        // Decodes a string stored as pairs of 32-bit block halves
        @JvmStatic
        private fun decodeBlocks(input: IntArray, length: Int): String {
            // The lock is held for the whole loop because index, left and right live in the shared
            // BlowfishState object, so concurrent callers would otherwise overwrite each other's
            // block state.
            synchronized(BlowfishState.lock) {
                val block = CharArray(4)
                // Each input Int carries two 16-bit chars, so the output has twice as many slots.
                // For example, four ints give eight chars, and a length of 7 keeps only the first
                // seven.
                val output = CharArray(input.size shl 1)
                // A copy is used so that permuteKeys can reorder keys during this call without
                // changing keyTable.
                val keys = keyTable.clone()
                BlowfishState.index = 0
                // The input is read two ints at a time as one 64-bit block. Each step reads
                // position + 1, so the input size must be even.
                while (BlowfishState.index < input.size) {
                    val position = BlowfishState.index
                    block[0] = (input[position] shr 16).toChar()
                    block[1] = input[position].toChar()
                    block[2] = (input[position + 1] shr 16).toChar()
                    block[3] = input[position + 1].toChar()
                    // The high and low chars are joined back into the left and right 32-bit
                    // halves.
                    BlowfishState.left = (block[0].code shl 16) + block[1].code
                    BlowfishState.right = (block[2].code shl 16) + block[3].code
                    BlowfishState.permuteKeys(keys)
                    // Runs sixteen Feistel rounds. Each round xors left with a round key, mixes
                    // left through feistel into right, and then swaps the halves.
                    for (round in 0 until 16) {
                        BlowfishState.left = BlowfishState.left xor keys[round]
                        BlowfishState.right = BlowfishState.feistel(BlowfishState.left) xor BlowfishState.right
                        val swap = BlowfishState.left
                        BlowfishState.left = BlowfishState.right
                        BlowfishState.right = swap
                    }
                    // Undoes the last round's swap and mixes in keys[16] and keys[17], so the key
                    // table must have at least 18 entries.
                    val swap = BlowfishState.left
                    BlowfishState.left = BlowfishState.right
                    BlowfishState.right = swap xor keys[16]
                    BlowfishState.left = BlowfishState.left xor keys[17]
                    // ushr splits each half back into two chars without sign extension.
                    block[0] = (BlowfishState.left ushr 16).toChar()
                    block[1] = BlowfishState.left.toChar()
                    block[2] = (BlowfishState.right ushr 16).toChar()
                    block[3] = BlowfishState.right.toChar()
                    // The keys are permuted again before the next block, so each block starts from
                    // the key order the previous block left behind.
                    BlowfishState.permuteKeys(keys)
                    val offset = BlowfishState.index shl 1
                    output[offset] = block[0]
                    output[offset + 1] = block[1]
                    output[offset + 2] = block[2]
                    output[offset + 3] = block[3]
                    BlowfishState.index += 2
                }
                return String(output, 0, length)
            }
        }

        // Decodes a string whose characters are xored with a position-dependent value and the key
        @JvmStatic
        private fun decodeXor(input: String, multiplier: Int): String {
            val chars = input.toCharArray()
            // XorState holds the multiplier and the index, so the lock stops concurrent calls from
            // sharing them.
            synchronized(XorState.lock) {
                XorState.multiplier = multiplier
                val output = CharArray(chars.size)
                XorState.index = 0
                while (XorState.index < chars.size) {
                    val position = XorState.index
                    // Each char is xored with multiplier times its position, then widened to Long
                    // and xored with xorKey. toInt().toChar() keeps only the low 16 bits, so only
                    // the low 16 bits of xorKey affect the result. At position 0 the multiplier
                    // term is zero and drops out.
                    output[position] = ((chars[position].code xor (XorState.multiplier * position)).toLong() xor xorKey).toInt().toChar()
                    XorState.index++
                }
                return String(output)
            }
        }

        @JvmStatic
        fun newInstance(curp: String?): CurpValidationFragment {
            val fragment = CurpValidationFragment()
            fragment.arguments = Bundle().apply {
                // curp may be null and is stored as given. The key is interned so that every call
                // uses one canonical String instance.
                putString(decodeXor("", 57557).intern(), curp)
            }
            return fragment
        }
    }

    interface CurpValidationListener {

        /**
         * isDifferentFromInitial compares the submitted text, ignoring case, with the CURP given
         * to newInstance.
         */
        fun onCurpSubmitted(curp: String, isDifferentFromInitial: Boolean)

        fun onHelpRequested()
    }

    private var curp: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so curp is already set when onViewCreated fills the
        // input. If there are no arguments, curp stays null.
        curp = arguments?.getString(decodeBlocks(intArrayOf(), 7).intern())
    }

    private fun updateInputStyle(valid: Boolean) {
        // Setting the text color needs a Context, so it is skipped when the fragment is detached.
        // The background, error text and button updates still run through requireView.
        context?.let { context ->
            requireView().findViewById<IncodeEditText>(ViewIds.curpInput).setTextColor(
                ContextCompat.getColor(context, if (valid) ColorResources.inputText else ColorResources.inputTextError)
            )
        }
        requireView().findViewById<IncodeEditText>(ViewIds.curpInput).setBackgroundResource(if (valid) DialogRes.inputBackground else DialogRes.inputBackgroundError)
        requireView().findViewById<IncodeTextView>(ViewIds.errorText).visibility = if (valid) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<IncodeButton>(ViewIds.continueButton).isEnabled = valid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragmentCurpValidation,
            container,
            false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is set before the watcher is added, so filling in the initial value does not
        // trigger onTextChanged.
        requireView().findViewById<IncodeEditText>(ViewIds.curpInput).setText(curp)
        requireView().findViewById<IncodeEditText>(ViewIds.curpInput).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<IncodeButton>(ViewIds.continueButton).apply {
                    isEnabled = !(text.isNullOrEmpty()) && text.length == 18
                }
                // Any edit resets the field to its normal look and hides an earlier error.
                updateInputStyle(true)
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        requireView().findViewById<IncodeButton>(ViewIds.continueButton).setOnClickListener {
            ViewDisabler.disableBriefly(requireView().findViewById<IncodeButton>(ViewIds.continueButton))
            // Uppercasing uses Locale.ROOT so the result does not depend on the device locale, for
            // example a Turkish dotted i. The host always gets the uppercase form.
            val input = requireView().findViewById<IncodeEditText>(ViewIds.curpInput).text.toString().uppercase(Locale.ROOT)
            val valid = RegexValidator.isValid(input)
            updateInputStyle(valid)
            if (valid) {
                // equals on a null curp returns false for a non-null input, so a missing initial
                // value counts as different.
                val isDifferentFromInitial = !curp.equals(input, ignoreCase = true)
                // If attachedHost is null, the valid submission is dropped without notice.
                attachedHost?.onCurpSubmitted(input, isDifferentFromInitial)
            }
        }
        requireView().findViewById<IncodeTextView>(ViewIds.helpLink).setOnClickListener {
            ViewDisabler.disableBriefly(requireView().findViewById<IncodeTextView>(ViewIds.helpLink))
            attachedHost?.onHelpRequested()
        }
    }

    override fun getDefaultValue(): Int = 16
}
