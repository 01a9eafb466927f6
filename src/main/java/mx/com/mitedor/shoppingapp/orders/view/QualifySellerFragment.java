/*
 * Shows a form for rating the seller of an order with stars and a comment of up to 300 characters,
 * and sends the result through an ItemRequest. onCreateView inflates the layout once into
 * rootView, creates the ItemRequest with this fragment as its listener, then reads the seller and
 * tracking number from the arguments and wires up the input and buttons. Tapping send with a
 * non-zero rating calls fetchItem; onSuccess then leaves the screen, while onErrorMessage hides
 * the loading indicator and shows the message. The comment field's watcher keeps the send button
 * disabled while the text is empty.
 */
package mx.com.mitedor.shoppingapp.orders.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.view.SellerDetailFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.order.ItemRequest;
import util.ds.Seller;
import util.tabs.TabFragmentHost;

public class QualifySellerFragment extends BaseFragment2 implements ItemRequest.ItemListener,
        TabFragmentHost.TabFragmentListener {

    private View rootView;
    private TextView sellerNameView;
    private TextView detailLabelView;
    private Button sendButton;
    private TextView commentCountView;
    private EditText commentInput;
    private MaterialRatingBar ratingBar;

    private Seller seller;
    private String trackingNumber;

    /**
     * Created in onCreateView with this fragment as its listener, so its results come back through
     * onSuccess and onErrorMessage.
     */
    private ItemRequest presenter;

    /**
     * Static, so every instance shares it; it removes each character of type SURROGATE or
     * OTHER_SYMBOL from the inserted range, so both halves of a two-char emoji are dropped, and
     * the returned text replaces source[start, end) in the field.
     */
    public static InputFilter charFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The capacity is the inserted length, since filtering can only shrink the text.
            StringBuilder builder = new StringBuilder(end - start);
            // Drop emoji: surrogate halves and other symbols
            for (int i = start; i < end; i++) {
                int unicode = Character.getType(source.charAt(i));
                if (unicode == Character.SURROGATE || unicode == Character.OTHER_SYMBOL) {
                    //Emoji found, skip it
                } else {
                    builder.append(source.charAt(i));
                }
            }

            // Keep the spans of styled input.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(builder);
                TextUtils.copySpansFrom((Spanned) source, start, start + builder.length(), null, sp, 0);
                return sp;
            } else {
                return builder;
            }
        }
    };

    /**
     * The casts assume the layout holds views of these types under these ids; this must run before
     * setupCommentInput and bindSellerArguments, which use these fields.
     */
    private void initView(final View view) {
        sellerNameView = (TextView) view.findViewById(R.id.qualify_seller_textview_seller_name);
        detailLabelView = (TextView) view.findViewById(R.id.qualify_seller_textview_detail_label);
        ratingBar = (MaterialRatingBar) view.findViewById(R.id.library_tinted_normal_ratingbar);
        commentInput = (EditText) view.findViewById(R.id.qualify_seller_edittext_comment);
        commentCountView = (TextView) view.findViewById(R.id.qualify_seller_textview_comment_count);
        sendButton = (Button) view.findViewById(R.id.qualify_seller_button_send_qualify);
    }

    private void setupCommentInput() {
        // Filters run in array order, so the input is first cut to fit 300 characters and then
        // stripped of emoji.
        commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300), charFilter});
        // The counter starts at zero of 300 and is reformatted with the live length in
        // afterTextChanged.
        commentCountView.setText(String.format(getContext().getString(R.string.seller_message_count), 0, 300));
        final TextWatcher txtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String aux = String.format("%s:%s:%s", start, before, count);
                int currentPos = start;
                // Past 20 lines, typed line breaks are removed
                if (commentInput.getLineCount() > 20 &&
                        s.length() > currentPos) {
                    CharSequence currentChar = s.subSequence(currentPos, currentPos + 1);
                    if (currentChar.toString().equalsIgnoreCase("\n")) {
                        commentInput.getText().delete(currentPos, currentPos + 1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, such as after deleting the last character, disables send and swaps
                // in the other background; any text re-enables it.
                commentCountView.setText(String.format(getContext().getString(R.string.seller_message_count), s.length(), 300));
                if(s.length() == 0){
                    sendButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.background_message_accept_pink));
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setBackground(CommonUtils.getDrawableCompat(R.drawable.button_complete_pink));
                    sendButton.setEnabled(true);
                }
            }
        };

        commentInput.addTextChangedListener(txtWatcher);
    }

    /**
     * Without arguments nothing is bound, leaving seller and trackingNumber null and the send and
     * detail taps without handlers.
     */
    private void bindSellerArguments() {
        if (getArguments() != null) {
            seller = getArguments().getParcelable("SELLER");
            trackingNumber = getArguments().getString("TRACKING_NUMBER");
            sellerNameView.setText(TextUtils.isEmpty(seller.getName()) ? "" : seller.getName());
            setupCommentInput();
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A zero-star rating shows an alert instead of sending; otherwise the float
                    // rating is rounded, so 3.5 stars is sent as 4.
                    if (ratingBar.getRating() == 0) {
                        AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.rating_seller), getString(R.string.aceptar));
                    } else {
                        presenter.fetchItem(trackingNumber, commentInput.getText().toString(), Math.round(ratingBar.getRating()));
                    }
                }
            });
            detailLabelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The seller detail screen only opens when a seller with an id is present; the
                    // id is passed through setProductId.
                    if (seller != null && seller.getId() != null) {
                        SellerDetailFragment fragment = new SellerDetailFragment();
                        fragment.setProductId(seller.getId());
                        ScreenManager.getInstance().showFragment(fragment, "DetailSellerFragment");
                    }
                }
            });
        }
    }

    @Override
    public void onErrorMessage(String message) {
        // Hides the loading indicator before the error alert so it does not stay over the form.
        ScreenManager.getInstance().hideLoading();
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interactionListener.initCustomHeader(false,
                false, false,
                false, true,
                getContext().getResources().getString(R.string.qualify_seller_toolbar_title),
                false);
        interactionListener.enableMegaMenu(false);
        // The view and presenter are built only on the first call; later calls reuse the cached
        // rootView but still redo the header setup and the argument binding below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_qualify_seller, container, false);
            presenter = new ItemRequest(this);
            initView(rootView);
        }

        bindSellerArguments();

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the cached root view to the tab host; nothing is written into outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onSuccess() {
        // After a successful send the screen closes by going back to the previous one.
        AppSession.getInstance().getRemoteConfig().onBackPressed();
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent e) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent e) {

    }
}
