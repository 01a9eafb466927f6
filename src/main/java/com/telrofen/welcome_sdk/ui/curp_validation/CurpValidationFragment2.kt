/*
 * Collects a CURP in a text field, enables the submit button only when the text has 18 characters,
 * and checks the uppercased text with RegexValidator when submit is tapped. A valid value goes to
 * the host's CurpListener through onCurpSubmitted, and a skip link calls onNext instead.
 * updateValidationState switches the field between normal and error styling. Typing clears the
 * error styling, and a failed submit shows it. The skip link and input hint are shown only when
 * the SDK config allows skipping.
 */
package com.telrofen.welcome_sdk.ui.curp_validation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ColorResources
import com.telrofen.welcome_sdk.DialogRes
import com.telrofen.welcome_sdk.ViewIds
import com.telrofen.welcome_sdk.LayoutIds
import com.telrofen.welcome_sdk.commons.ui.HostedComponent
import com.telrofen.welcome_sdk.commons.utils.RegexValidator
import com.telrofen.welcome_sdk.views.IncodeButton
import com.telrofen.welcome_sdk.views.IncodeEditText
import com.telrofen.welcome_sdk.views.IncodeTextView
import util.view.ViewDisabler

class CurpValidationFragment2 : HostedComponent<CurpValidationFragment2.CurpListener>() {

    override fun getDefaultValue(): Int = 16

    /**
     * The host implements these callbacks, and this fragment reaches them through HostedComponent.
     */
    interface CurpListener {
        fun onCurpSubmitted(curp: String)
        fun onNext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId: Int = LayoutIds.curpValidation
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<IncodeEditText>(ViewIds.curpInput)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val button = requireView().findViewById<IncodeButton>(ViewIds.submitButton)
                    // A CURP has exactly 18 characters
                    val enableButton: Boolean
                    // Only the length decides the result, because a null or empty text also fails
                    // the 18-character test. For example, 17 characters leaves the button disabled
                    // and 18 enables it, whatever the characters are.
                    if (s == null || s.isEmpty() || s.length != 18) {
                        enableButton = false
                    } else {
                        enableButton = true
                    }

                    button.isEnabled = enableButton
                    // Each edit resets the styling to valid, so the error colour, background and
                    // label from a failed submit go away as soon as the user types.
                    updateValidationState(true)
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        val curpSubmitButton = requireView().findViewById<IncodeButton>(ViewIds.submitButton)
        curpSubmitButton.setOnClickListener {
            val button = requireView().findViewById<IncodeButton>(ViewIds.submitButton)
            // The button is passed to ViewDisabler.disableBriefly before the tap is handled.
            ViewDisabler.disableBriefly(button)
            val curpInput = requireView().findViewById<IncodeEditText>(ViewIds.curpInput)
            // The text is uppercased before it is validated and submitted, so "abc" typed by the
            // user is checked and sent as "ABC".
            val userInput: String = curpInput.text.toString().uppercase()
            // Validate the CURP format
            val isValidRes = RegexValidator.isValid(userInput)
            // The styling is applied before the early return, so a rejected value shows the error
            // label, colour and background, and the listener is not called.
            updateValidationState(isValidRes)
            if (isValidRes == false) {
                return@setOnClickListener
            }

            // The listener is called only when host is non-null.
            host?.let { host ->
                attachedHost.onCurpSubmitted(userInput)
            }
        }

        val curpSkipButton = requireView().findViewById<IncodeTextView>(ViewIds.skipButton)
        curpSkipButton.setOnClickListener {
            val curpSkipButton = requireView().findViewById<IncodeTextView>(ViewIds.skipButton)

            ViewDisabler.disableBriefly(curpSkipButton)

            host?.let { host ->
                attachedHost.onNext()
            }

        }

        val inputHintTextView = requireView().findViewById<IncodeTextView>(ViewIds.inputHint)
        // The hint uses the same config check as the skip link, so the two are always shown or
        // hidden together.
        inputHintTextView.visibility =
            if (IncodeWelcome.getInstance().getConfig().isCurpSkipAllowed()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        val skipButton = requireView().findViewById<IncodeTextView>(ViewIds.skipButton)
        skipButton.visibility =
            if (IncodeWelcome.getInstance().getConfig().isCurpSkipAllowed()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateValidationState(isValid: Boolean) {
        // The text colour is set only while a context is attached. The background and the error
        // label below are updated either way.
        context?.let { context ->
            requireView().findViewById<IncodeEditText>(ViewIds.curpInput).apply {
                val textColor = if (isValid) {
                    ContextCompat.getColor(context, ColorResources.validText)
                } else {

                    ContextCompat.getColor(context, ColorResources.errorText)
                }
                setTextColor(textColor)
            }
        }

        requireView().findViewById<IncodeEditText>(ViewIds.curpInput).apply {
            setBackgroundResource(if (isValid) DialogRes.inputBackground else DialogRes.inputErrorBackground)
        }
        val incodeTextView = requireView().findViewById<IncodeTextView>(ViewIds.errorLabel)
        // INVISIBLE rather than GONE keeps the label's space in the layout, so the views around it
        // don't move when the error appears.
        incodeTextView.visibility = if (isValid) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    companion object {

        /**
         * JvmStatic lets Java callers use CurpValidationFragment2.getInstance(). Each call returns
         * a new fragment with no arguments.
         */
        @JvmStatic
        fun getInstance(): CurpValidationFragment2 {
            return CurpValidationFragment2()
        }
    }
}
