/*
 * Custom layout that inflates a privacy notice row and, once setupPrivacyLink is called, turns a
 * fixed slice of a string resource into a tappable link. Tapping it opens a title-less modal
 * dialog. Each of its two text links launches a browser on a URL from string resources, and its
 * close icon dismisses it. The click handlers use the context stored by init, so the view must be
 * built through its constructor before setupPrivacyLink runs.
 */
package mx.com.mitedor.shoppingapp.controls.noticeprivacy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import mx.com.mitedor.shoppingapp.R;

public class NoticePrivacy extends LinearLayout {

    private LayoutInflater inflater;
    private Context context;

    public NoticePrivacy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Keeps the context for later string lookups and startActivity calls, then attaches the
     * inflated layout directly to this view as its children.
     */
    private void init(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        inflater.inflate(R.layout.notice_privacy, this, true);
    }

    /**
     * Builds the styled text and installs the click span on the inflated text view; nothing in the
     * row is clickable until this runs.
     */
    public void setupPrivacyLink() {
        String textPolitics = context.getString(R.string.text_politics_request_credit_card);
        SpannableString stringPrivacy = new SpannableString(textPolitics);

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be closed with back or an outside tap, so it closes through
                // the close icon's dismiss call below.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.fragment_privacy_and_terms);

                TextView textViewLink = dialog.findViewById(R.id.text_link_lpc);
                textViewLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                context.getString(R.string.link_lpc_terms)));
                        context.startActivity(browserIntent);
                    }
                });

                TextView textViewLinkDilisa = dialog.findViewById(R.id.text_link_dilisa);
                textViewLinkDilisa.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                context.getString(R.string.link_dilisa_terms)));
                        context.startActivity(browserIntent);
                    }
                });

                ImageView closeNoticePrivacy = dialog.findViewById(R.id.close_notice_privacy);
                closeNoticePrivacy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            // Draws the link in the rosaLiverpool color without an underline, replacing the
            // default link style applied by the superclass.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),
                        R.color.rosaLiverpool));
                ds.setUnderlineText(false);
            }
        };
        // Only characters 56 to 74 of the resource string become clickable; the string must be at
        // least 75 characters long or setSpan throws an IndexOutOfBoundsException.
        stringPrivacy.setSpan(clickableSpanPrivacy, 56, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView textPolitics2 = findViewById(R.id.text_accept_politics);
        // LinkMovementMethod is what routes touches to the ClickableSpan; without it the span is
        // drawn but taps do nothing.
        textPolitics2.setMovementMethod(LinkMovementMethod.getInstance());
        textPolitics2.setText(stringPrivacy);
    }
 }
