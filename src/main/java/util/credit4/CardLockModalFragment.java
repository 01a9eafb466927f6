/*
 * Shows a bottom-sheet modal whose title, two description lines, two optional phone numbers and a
 * list of title/text rows all travel in the fragment's argument Bundle. Callers fill that Bundle
 * through the setters, which can run in any order because each one reuses the existing Bundle and
 * adds a single key. onViewCreated then reads every key back and fills the layout. When a number
 * is supplied, "{0}" in the matching description is replaced by it, and the number becomes a bold,
 * underlined link that starts a call through dialPhone. Each ModalLine becomes one inflated row,
 * and the close icon dismisses the sheet.
 */
package util.credit4;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import mx.com.mitedor.shoppingapp.R;

public class CardLockModalFragment extends BottomSheetDialogFragment {
    private TextView titleView;
    private TextView description1;
    private TextView description2;
    private ViewGroup container;
    private ImageView closeButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // onActivityCreated runs after the dialog has been created, so its window exists here
            // and the enter/exit animation can be attached to it.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomFragmentAnimation;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modal_card_lock_bottom, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is dereferenced without a null check, so at least one setter must have
        // run before the fragment is shown. Keys that were never set come back as null.
        String modalTitle = getArguments().getString("titleModal");
        String modalDescription1 = getArguments().getString("descriptionFirstLineModal");
        String modalDescription2 = getArguments().getString("descriptionSecondLineModal");
        String number1 = getArguments().getString("numberFirstLineModal");
        String number2 = getArguments().getString("numberSecondLineModal");
        // The cast is unchecked. It holds because setElements stores an ArrayList of ModalLine
        // under this key, and ModalLine is Serializable for that reason.
        ArrayList<ModalLine> values = (ArrayList<ModalLine>) getArguments().getSerializable("listElementsLineModal");

        titleView = view.findViewById(R.id.txt_title);
        description1 = view.findViewById(R.id.txt_description_1);
        description2 = view.findViewById(R.id.txt_description_2);
        container = view.findViewById(R.id.linear_recycler_view);

        titleView.setText(modalTitle);

        // A number turns the first line into a link. Example: with description "Call {0} today"
        // and number "800", the text becomes "Call 800 today" and both spans cover 5 to 8. The
        // description must be non-null whenever a number is set.
        if (number1 != null && !number1.equals("")) {
            String completeText = modalDescription1.replace("{0}", number1);
            SpannableString ss = new SpannableString(completeText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    dialPhone(number1);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The colour is resolved at draw time, so requireNonNull throws if the span
                    // redraws after the fragment has lost its context.
                    ds.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.rosaLiverpool));
                    Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    ds.setTypeface(boldTypeface);
                    ds.setUnderlineText(true);
                }
            };
            try {
                // The span covers only the first occurrence of the number. If the text contains
                // neither "{0}" nor the number, indexOf returns -1, setSpan throws and the text is
                // shown without the link.
                ss.setSpan(new StyleSpan(Typeface.BOLD), completeText.indexOf(number1), completeText.indexOf(number1) + number1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(clickableSpan, completeText.indexOf(number1), completeText.indexOf(number1) + number1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception ex) {

            }

            description1.setText(ss);
            // Without LinkMovementMethod the TextView does not route taps to ClickableSpan, and
            // the number would look like a link but do nothing.
            description1.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // With no number, the description is shown verbatim, including any "{0}" placeholder.
            description1.setText(modalDescription1);
        }

        // An empty or null second description leaves description2 at the visibility the layout
        // gives it. The number link below follows the same rules as the first line.
        if (modalDescription2 != null && !modalDescription2.equals("")) {
            description2.setVisibility(View.VISIBLE);
            if (number2 != null && !number2.equals("")) {
                String completeText = modalDescription2.replace("{0}", number2);
                SpannableString ss = new SpannableString(completeText);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        dialPhone(number2);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.rosaLiverpool));
                        Typeface boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                        ds.setTypeface(boldTypeface);
                        ds.setUnderlineText(true);
                    }
                };
                try {
                    ss.setSpan(new StyleSpan(Typeface.BOLD), completeText.indexOf(number2), completeText.indexOf(number2) + number2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpan, completeText.indexOf(number2), completeText.indexOf(number2) + number2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {

                }

                description2.setText(ss);
                description2.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                description2.setText(modalDescription2);
            }
        }


        // The row container is only made visible when there is at least one row. Rows are added in
        // list order.
        if (values != null && values.size() > 0) {
            container.setVisibility(View.VISIBLE);
            for (ModalLine decription : values) {
                addRow(decription);
            }
        }

        closeButton = view.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Inflates one row using container for its layout params but does not attach it (false), then
     * adds it explicitly. Each call appends below the rows already added.
     */
    private void addRow(ModalLine modalLine) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_card_lock_modal_bottom_fragment, container, false);

        TextView title = (TextView) view.findViewById(R.id.txt_desc_title);
        TextView text = (TextView) view.findViewById(R.id.txt_desc_text);

        title.setText(modalLine.title);
        text.setText(modalLine.text);

        container.addView(view);
    }

    /**
     * With CALL_PHONE granted, ACTION_CALL places the call directly. Otherwise, if a rationale
     * should be shown, ACTION_DIAL opens the dialer with the number prefilled, which needs no
     * permission. In the remaining case the permission is requested from the activity with request
     * code 200, and this tap places no call.
     */
    private void dialPhone(String phoneNumber) {

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            String[] permissions = {Manifest.permission.CALL_PHONE};
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CALL_PHONE)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            } else {
                ActivityCompat.requestPermissions(getActivity(), permissions, 200);
            }

        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        }

    }

    /**
     * Each setter follows the same pattern: reuse or create the Bundle, put one key, and store it
     * back with setArguments.
     */
    public void setFirstDescription(String desc) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("descriptionFirstLineModal", desc);
        setArguments(args);
    }

    public void setSecondDescription(String desc) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("descriptionSecondLineModal", desc);
        setArguments(args);
    }

    public void setElements(ArrayList<ModalLine> value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable("listElementsLineModal", value);
        setArguments(args);
    }

    public void setNumberFirst(String value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("numberFirstLineModal", value);
        setArguments(args);
    }

    public void setNumberSecond(String value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("numberSecondLineModal", value);
        setArguments(args);
    }

    public void setModalTitle(String value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("titleModal", value);
        setArguments(args);
    }

    /**
     * Serializable so that setElements can put the list into the Bundle. addRow reads the private
     * fields directly, which Java allows from the enclosing class.
     */
    public static class ModalLine implements Serializable {
        private String title;
        private String text;

        public ModalLine(String title, String text) {
            this.title = title;
            this.text = text;
        }
    }
}
