package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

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

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseActivity2;

public class EditMessageForCelebratedActivity extends BaseActivity2 {

    /**
     * Drops every inserted character whose type is SURROGATE or OTHER_SYMBOL. An emoji outside the
     * basic plane arrives as two surrogate chars and both are removed, and a symbol such as © is
     * removed too. Because the rebuilt text is always returned and never null, it always replaces
     * the inserted text, even when nothing was removed.
     */
    public static InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart,
                                   int dend)
        {
            int type;
            // The capacity is the inserted length, since the result can only be shorter.
            StringBuilder nkfd = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                type = Character.getType(source.charAt(i));
                if ((type != Character.SURROGATE) &&
                        (type != Character.OTHER_SYMBOL))
                {
                    nkfd.append(source.charAt(i));
                }
            }
            // For styled input, spans are copied from the start of the source range over the kept
            // length, so the returned text keeps its styling.
            if (source instanceof Spanned) {
                SpannableString span = new SpannableString(nkfd);
                TextUtils.copySpansFrom((Spanned) source,
                        start, start + nkfd.length(),
                        null, span, 0);
                return span;
            } else {
                return nkfd;
            }
        }
    };

    private TextView titleText;
    private TextView closeText;
    private TextView characterCountText;
    private ImageView closeImage;
    private TextView acceptButton;
    private TextView celebrateNameText;
    private EditText messageEditText;

    private void setupMessageField() {
        // Filters run in array order, so the 300-character cap applies before symbols are
        // stripped.
        InputFilter[] fArray = new InputFilter[2];
        fArray[0] = new InputFilter.LengthFilter(300);
        fArray[1] = emojiFilter;
        messageEditText.setFilters(fArray);

        // Shows the full 300 at first; once the initial message is set in onCreate,
        // afterTextChanged replaces this with the real remaining count.
        characterCountText.setText(String.format(
                AppSession.getInstance().getAppContext()
                        .getString(R.string.gift_message_count),
                300));

        // This runs before the initial message is set, so the field is empty here and the button
        // starts disabled with the pink background.
        if(messageEditText.getText().length() == 0){
            acceptButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.background_message_accept_pink));
            acceptButton.setEnabled(false);
        }else{
            acceptButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.background_message_accept));
            acceptButton.setEnabled(true);
        }

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,
                                          int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence,
                                      int start, int before, int count)
            {
                String values = start + ":" + before + ":" + count;
                // Past 20 lines, a newline just typed is removed again
                if (messageEditText.getLineCount() > 20) {
                    // Guards subSequence(start, start + 1). Only the first character at the change start
                    // is checked, so a paste that begins with a newline loses just that newline.
                    if (count > 0 && charSequence.length() > start) {
                        if (charSequence.subSequence(start, start + 1).toString().equalsIgnoreCase("\n")) {
                            messageEditText.getText().delete(start, start + 1);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining equals 300 minus the current length; for example 280 typed characters
                // show 20. The length filter keeps this from going negative.
                characterCountText.setText(String.format(
                        AppSession.getInstance().getAppContext()
                                .getString(R.string.gift_message_count),
                        (300 - editable.length())));

                // Any non-empty text enables accept, whitespace included. The accept click trims
                // the text, so whitespace-only input returns a cancel.
                if(editable.length() == 0){
                    acceptButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.background_message_accept_pink));
                    acceptButton.setEnabled(false);
                }else{
                    acceptButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.background_message_accept));
                    acceptButton.setEnabled(true);
                }
            }
        };
        messageEditText.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void bagAnimationUpdate() {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.image_close:
            case R.id.textview_close:
                // Both close controls cancel without data and finish the session's current
                // activity with the slide-down transition.
                setResult(RESULT_CANCELED, null);
                AppSession.getInstance().getActivity().finish();
                AppSession.getInstance().getActivity().overridePendingTransition(
                        R.anim.hold, R.anim.pop_down_out);
                break;
            case R.id.write_dialog_accept:
                // The text is trimmed both for the blank check and for the returned value, so
                // leading and trailing spaces never reach the caller.
                if (!TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("MESSAGE", messageEditText.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED, null);
                }
                AppSession.getInstance().getActivity().finish();
                AppSession.getInstance().getActivity().overridePendingTransition(
                        R.anim.hold, R.anim.pop_down_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_message_for_celebrated);
        // Without extras there is no message or name to show, so the screen cancels and finishes
        // before any view is bound.
        if (getIntent() == null || getIntent().getExtras() == null) {
            setResult(RESULT_CANCELED, null);
            AppSession.getInstance().getActivity().finish();
            AppSession.getInstance().getActivity().overridePendingTransition(
                    R.anim.hold, R.anim.pop_down_out);
            return;
        }
        titleText = (TextView) findViewById(R.id.textview_title);
        titleText.setText(getString(R.string.message_to_celebrate));
        closeText = (TextView) findViewById(R.id.textview_close);
        closeImage = (ImageView) findViewById(R.id.image_close);
        celebrateNameText = (TextView) findViewById(R.id.txt_celebratename);
        titleText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // The name line is hidden when CELEBRATE is null or empty; otherwise it is formatted into
        // the gift-to label.
        if (TextUtils.isEmpty(getIntent().getExtras().getString("CELEBRATE"))) {
            celebrateNameText.setVisibility(View.GONE);
        } else {
            celebrateNameText.setText(String.format(
                    CommonUtils.getStringSafe(R.string.gift_to_label),
                    getIntent().getExtras().getString("CELEBRATE")));
        }
        messageEditText = (EditText) findViewById(R.id.write_dialog_editext_message);
        characterCountText = (TextView) findViewById(R.id.write_dialog_text_character_count);
        acceptButton = (TextView) findViewById(R.id.write_dialog_accept);
        acceptButton.setOnClickListener(this);
        // Disabled until setupMessageField sets the button state from the text.
        acceptButton.setEnabled(false);
        setupMessageField();
        // Set after the filters and watcher are installed, so the initial message goes through
        // them. It is cut to 300 characters with symbols stripped, and the count and accept button
        // are updated to match.
        messageEditText.setText(getIntent().getExtras().getString("MESSAGE"));
    }
}
