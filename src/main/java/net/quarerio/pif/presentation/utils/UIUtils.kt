/*
 * Holds stateless helpers for Android screens: turning a comma-separated color string into a
 * color, checking text against numeric, email and pattern rules, and showing alert dialogs with OK
 * or OK/Cancel buttons. The validate methods read the edit text's content, run the matching check,
 * and then set the layout's error either to the message or to null, which clears it. The dialog
 * methods each build and show a new AlertDialog. They differ only in what the buttons do: dismiss,
 * notify an AlertDialogButtonsListener, or finish the activity. validateSpinnerOption reuses
 * showDialog to report a spinner left at position 0.
 */
package net.quarerio.pif.presentation.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.util.Patterns
import android.widget.Spinner
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class UIUtils {
    companion object {
        // parse a color from its comma-separated components
        fun getColor(color: String): Int {
            // Each channel splits the whole string on commas again and takes part 0, 1 or 2, so
            // "12,34,56" gives r=12, g=34, b=56. Parts after the third are ignored. Fewer than
            // three parts throws an index exception, and a non-numeric part throws
            // NumberFormatException.
            val r = Integer.parseInt(
                Regex("\\,").split(
                    color,
                    0
                )[0]
            )
            val g = Integer.parseInt(
                Regex("\\,").split(
                    color,
                    0
                )[1]
            )
            val b = Integer.parseInt(
                Regex("\\,").split(
                    color,
                    0
                )[2]
            )
            return Color.parseColor(
                String.format(
                    "", r, g, b
                )
            )
        }

        /**
         * True only for non-empty input whose float value is strictly below value: with value 3,
         * "2.5" is true and "3" is false. Non-numeric input throws NumberFormatException instead
         * of returning false.
         */
        fun hasValidValue(input: String, value: Int): Boolean {
            return (input != "" && input != "" &&
                    java.lang.Float.parseFloat(input) < value)
        }

        /**
         * Empty text is rejected before matching. matches() needs the whole sequence to fit
         * Android's EMAIL_ADDRESS pattern, so surrounding spaces fail.
         */
        fun isValidEmail(target: CharSequence): Boolean {
            return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target)
                .matches())
        }

        /**
         * Same shape as isValidEmail: the text must be non-empty and match the compiled pattern in
         * full.
         */
        fun isValidRFC(target: CharSequence): Boolean {
            return (!TextUtils.isEmpty(target) && Pattern.compile("")
                .matcher(target).matches())
        }

        /**
         * Accepts any Context, and OK only dismisses. Each call creates and shows a separate
         * dialog.
         */
        fun showDialog(title: String, message: String, context: Context) {
            // Create the Alert Dialog
            val policyDialog = AlertDialog.Builder(context)
            policyDialog.setTitle(title)
            policyDialog.setMessage(message)
            // Setting Positive Button
            policyDialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
            }
            // Showing Alert Message
            policyDialog.create().show()
        }

        fun showDialogAndPositive(
            title: String, message: String, activity: Activity,
            listener: AlertDialogButtonsListener
        ) {
            // Create the Alert Dialog
            val policyDialog = AlertDialog.Builder(activity)
            policyDialog.setTitle(title)
            policyDialog.setMessage(message)
            // Setting Positive Button
            policyDialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                // The listener runs after dismiss. Closing the dialog with back or an outside tap
                // skips the listener.
                listener.onConfirmClickListener()
            }
            // Showing Alert Message
            policyDialog.create().show()
        }

        fun showDialogAndPositiveDismiss(
            title: String, message: String, activity: Activity,
            listener: AlertDialogButtonsListener
        ) {
            // Create the Alert Dialog
            val disableDialog = AlertDialog.Builder(activity)
            disableDialog.setTitle(title)
            disableDialog.setMessage(message)
            // Setting Positive Button
            disableDialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                // Cancel only dismisses, so this variant reports OK to the listener and never
                // calls its cancel callback.
                listener.onConfirmClickListener()
            }
            // Setting Negative Button
            disableDialog.setNegativeButton(
                android.R.string.cancel
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            // Showing Alert Message
            disableDialog.create().show()
        }

        // Show modal and finish activity
        fun showDialogAndPositiveFinish(title: String, message: String, activity: Activity) {
            // Create the Alert Dialog
            val policyDialog = AlertDialog.Builder(activity)
            policyDialog.setTitle(title)
            policyDialog.setMessage(message)
            // Setting Positive Button
            policyDialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                // OK closes the dialog and then ends the activity, while Cancel leaves the
                // activity running.
                activity.finish()
            }
            policyDialog.setNegativeButton(android.R.string.cancel){ dialog, _ ->
                dialog.dismiss()
            }
            // Showing Alert Message
            policyDialog.create().show()
        }

        /**
         * Behaves the same as showDialogAndPositiveFinish: OK finishes the activity and Cancel
         * only dismisses.
         */
        fun showDialogAndPositiveNegativeFinish(title: String, message: String, activity: Activity) {
            // Create the Alert Dialog
            val policyDialog = AlertDialog.Builder(activity)
            policyDialog.setTitle(title)
            policyDialog.setMessage(message)
            // Setting Positive Button
            policyDialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                activity.finish()
            }
            policyDialog.setNegativeButton(android.R.string.cancel){ dialog, _ ->
                dialog.dismiss()
            }
            // Showing Alert Message
            policyDialog.create().show()
        }

        // Show modal and notify the listener of the clicked button
        fun showDialogAndPositiveNegativeFinish(
            title: String, message: String, activity: Activity,
            listener: AlertDialogButtonsListener
        ) {
            // Create the Alert Dialog
            val policyDialog = AlertDialog.Builder(activity)
            policyDialog.setTitle(title)
            policyDialog.setMessage(message)
            // Setting Positive Button
            policyDialog.setPositiveButton(
                android.R.string.ok
            ) { dialog, _ ->
                dialog.dismiss()
                listener.onConfirmClickListener()
            }
            policyDialog.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Here Cancel also notifies the listener, and neither button finishes the
                // activity, so the callbacks decide what happens next.
                listener.onCancelClickListener()
            }
            // Showing Alert Message
            policyDialog.create().show()
        }

        // validate input fields
        fun validateEmailField(
            textInputLayout: TextInputLayout, textInputEditText: TextInputEditText, errorMessage: String
        ) {
            val emailStr: String = textInputEditText.text.toString()
            textInputLayout.error = if (isValidEmail(emailStr)) null else errorMessage
        }

        fun validateField(
            textInputLayout: TextInputLayout, textInputEditText: TextInputEditText,
            errorMessage: String, sizeToValidate: Int
        ) {
            val nipStr: String = textInputEditText.text.toString()
            // The text must be longer than sizeToValidate. With 12, a 12-character entry shows the
            // error and a 13-character entry clears it.
            textInputLayout.error = if (nipStr.length <= sizeToValidate) errorMessage else null
        }

        fun validateFieldWithValue(
            textInputLayout: TextInputLayout, textInputEditText: TextInputEditText?,
            errorMessage: String, valueToValidate: Int
        ) {
            // A null field or empty text becomes "0". So with valueToValidate 10, an empty entry
            // passes (0 < 10) and "15" shows the error.
            var stepStr: String = textInputEditText?.text?.toString() ?: ""
            stepStr = if (stepStr.isEmpty()) "0" else stepStr
            textInputLayout.error = if (hasValidValue(stepStr, valueToValidate)) null else errorMessage
        }

        fun validateRFC(textInputLayout: TextInputLayout, textInputEditText: TextInputEditText, errorMessage: String) {
            val rfcStr: String = textInputEditText.text.toString()
            textInputLayout.error = if (isValidRFC(rfcStr)) null else errorMessage
        }

        // validate spinner
        fun validateSpinnerOption(
            spinner: Spinner, title: String,
            errorMessage: String, context: Context
        ) {
            // Position 0 counts as no choice, and any other position passes silently. Nothing is
            // returned, so the caller cannot read the outcome.
            if (spinner.selectedItemPosition == 0) {
                showDialog(title, errorMessage, context)
            }
        }
    }
}
