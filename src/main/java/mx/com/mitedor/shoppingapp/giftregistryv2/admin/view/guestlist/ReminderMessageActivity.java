/*
 * Lets the user write a message of at most 200 characters, prefilled from the "message" extra, and
 * returns it under "message" with RESULT_OK when accepted. Input goes through a length filter and
 * messageFilter. A watcher updates the remaining-character count, enables the accept button only
 * for non-empty text and removes new line breaks once the text passes 20 lines. Closing returns
 * RESULT_CANCELED, and so does accepting with empty text.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

public class ReminderMessageActivity extends AppCompatActivity implements View.OnClickListener {

    // Drops surrogate and other-symbol characters (e.g. emoji) from the input
    public static InputFilter messageFilter = (src, start, end, dst, dstart, dend) -> {
        // Each character in the replacement range is kept unless its type is SURROGATE or
        // OTHER_SYMBOL. Both halves of a surrogate pair have type SURROGATE, so whole
        // supplementary characters are dropped.
        StringBuilder builder = new StringBuilder(end - start);
        for (int index = start; index < end; index++) {
            int type = Character.getType(src.charAt(index));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                continue;
            }
            builder.append(src.charAt(index));
        }

        // The filtered text is always returned, never null, so Android uses it in place of the
        // input. Spans from the source's start to start plus the kept length are copied onto the
        // new text from offset 0.
        if (src instanceof Spanned) {
            SpannableString sp = new SpannableString(builder);
            TextUtils.copySpansFrom((Spanned) src, start, start + builder.length(),
                    null, sp, 0);
            return sp;
        } else {
            return builder;

        }
    };
    private TextView titleText;
    private TextView closeText;
    private TextView countText;
    private ImageView closeImage;
    private View celebrateNameView;
    private EditText messageEdit;
    private TextView acceptButton;

    private void setupMessageInput() {
        // Filters run in array order, so the 200-character cap is applied before messageFilter.
        // They only affect edits made after this point, not text already in the field.
        messageEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200), messageFilter});
        // The count shows characters left; for example, 35 typed characters show 165.
        countText.setText(String.format(getString(R.string.gift_message_count), 200 - messageEdit.getText().length()));
        if (messageEdit.getText().length() == 0) {
            acceptButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_message_accept_pink));
            acceptButton.setEnabled(false);
        } else {
            acceptButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_message_accept));
            acceptButton.setEnabled(true);
        }

        // Keeps the counter and the accept button in step with every edit.
        TextWatcher messageWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(final CharSequence s, final int start,
                                      int before, int count) {
                String char_seq = start + ":" + before + ":" + count;

                // Limit the message to 20 lines by removing newly typed line breaks
                if (messageEdit.getLineCount() > 20 && count > 0
                        && s.length() > start) {

                    // Only the first inserted character is checked. If it is a newline and the
                    // view already has more than 20 lines, it is deleted from the Editable, which
                    // fires the watchers again.
                    CharSequence seq = s.subSequence(start,
                            start + 1);
                    if (seq.toString()
                            .equalsIgnoreCase("\n")) {
                        messageEdit.getText().delete(start, start + 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the final text after each change, including after any deletion
                // made in onTextChanged.
                countText.setText(String.format(getString(R.string.gift_message_count), 200 - s.length()));
                if (s.length() == 0) {
                    acceptButton.setBackground(ContextCompat.getDrawable(ReminderMessageActivity.this, R.drawable.background_message_accept_pink));
                    acceptButton.setEnabled(false);
                } else {
                    acceptButton.setBackground(ContextCompat.getDrawable(ReminderMessageActivity.this, R.drawable.background_message_accept));
                    acceptButton.setEnabled(true);
                }

            }
        };

        messageEdit.addTextChangedListener(messageWatcher);
    }

    @Override
    public void onClick(View v) {
        // The title text also sends clicks here but matches no case, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.textview_close:
            case R.id.image_close:
                // Closing discards any edits.
                setResult(RESULT_CANCELED, null);
                finish();
                overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
                break;
            case R.id.write_dialog_accept:
                // Even though the button is disabled while the text is empty, an empty message
                // here is still reported as a cancellation instead of an empty result.
                if (!TextUtils.isEmpty(messageEdit.getText().toString())) {
                    Intent replyResult = new Intent();
                    replyResult.putExtra("message", messageEdit.getText().toString());
                    setResult(RESULT_OK, replyResult);
                } else {
                    setResult(RESULT_CANCELED, null);
                }
                finish();
                overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminer_message);
        titleText = (TextView) findViewById(R.id.textview_title);
        titleText.setText(getString(R.string.message_to_celebrate));
        closeText = (TextView) findViewById(R.id.textview_close);
        closeImage = (ImageView) findViewById(R.id.image_close);
        celebrateNameView = findViewById(R.id.txt_celebratename);

        messageEdit = (EditText) findViewById(R.id.write_dialog_editext_message);
        acceptButton = (TextView) findViewById(R.id.write_dialog_accept);
        acceptButton.setOnClickListener(this);
        countText = (TextView) findViewById(R.id.write_dialog_text_character_count);

        titleText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // A missing or empty extra leaves the message empty.
        String initialMessage = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("message"))) {
            initialMessage = getIntent().getStringExtra("message");
        }
        // Set before setupMessageInput, so the watcher is not yet attached and the filters do not
        // apply to this initial text.
        messageEdit.setText(initialMessage);
        countText.setText(String.format(getString(R.string.gift_message_count), 200 - initialMessage.length()));
        if (initialMessage.isEmpty()) {
            acceptButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_message_accept_pink));
            acceptButton.setEnabled(false);
        } else {
            acceptButton.setBackground(ContextCompat.getDrawable(this, R.drawable.background_message_accept));
            acceptButton.setEnabled(true);
        }

        // Attaches the filters and the watcher, and repeats the count and button state for the
        // text just set.
        setupMessageInput();

    }
}
