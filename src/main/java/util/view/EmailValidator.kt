/*
 * Checks an EditText's current text: one method requires non-empty text that matches Android's
 * email pattern, and the other requires only non-empty text.
 */
package util.view

import android.util.Patterns
import android.widget.EditText

object EmailValidator {
    fun isValidEmail(emailEditText: EditText): Boolean {
        return emailEditText.text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailEditText.text).matches()
    }

    fun isNotEmpty(editText: EditText) : Boolean {
        return editText.text.isNotEmpty()
    }
}
