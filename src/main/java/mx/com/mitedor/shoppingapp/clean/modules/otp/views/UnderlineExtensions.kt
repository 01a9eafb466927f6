/*
 * Replaces a TextView's text with a plain copy underlined from first to last character, dropping
 * earlier styling spans.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.views

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

fun TextView.setUnderline() {
    val spannableString = SpannableString(text.toString())
    spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
    text = spannableString
}
