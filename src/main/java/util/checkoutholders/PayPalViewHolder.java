/*
 * Binds a payment state to a row with a default label and an action menu. When the remote
 * newPaypal flag is on, it also binds extra account views: a styled subtitle, a description loaded
 * from remote HTML, a bolded name-and-email line, and an unsubscribe link that opens a dialog. The
 * flag is read once per holder and decides which views bindViews looks up and which handlers
 * setupListeners attaches. With the flag off, those view fields stay null and bind skips them.
 * Menu taps and dialog results go to a PayPalAdapter.Listener.
 */
package util.checkoutholders;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalDetails;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.icon.LabeledIcon;
import util.checkout2.UnsubscribeDialog;
import util.config.FirebaseManager;
import util.checkout3.PayPalAdapter;
import util.payment.PaymentState;

public class PayPalViewHolder extends RecyclerView.ViewHolder {

    private TextView defaultText;
    private MenuMoreView menu;
    private PaymentState item;
    private PayPalAdapter.Listener listener;
    // New Paypal
    private boolean newPaypal;
    private TextView subtitleText;
    private TextView nameEmailText;
    private TextView descriptionText;
    private TextView unsubscribeText;


    /**
     * The flag is read before bindViews and setupListeners because both branch on it.
     */
    public PayPalViewHolder(View itemView, PayPalAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        newPaypal = FirebaseManager.getInstance().isNewPaypal();
        bindViews(itemView);
        setupListeners();
    }

    /**
     * The position indexes item.getDefaultOptions, whose labels bind loaded into the menu in the
     * same order.
     */
    private void selectItem(int position) {
        if (listener != null)
            listener.onPaymentObserved(item.getDefaultOptions().get(position).getActionKey());
    }

    public static Spannable buildNameEmail(final String firstname, final String email, final String message) {
        Spannable spannableStringBuilder = new SpannableString(message);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, firstname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), message.length()-(email.length()), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Colors the whole remote string, then adds bold and a darker color to characters 7 to 26 (end
     * exclusive). The string must be at least 26 characters long for these fixed offsets.
     */
    public static Spannable buildSubtitle() {
        final String message = AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.cs2_descount_subtitle);
        Spannable spannableStringBuilder = new SpannableString(message);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(AppSession.getInstance().getRemoteConfig().getResources().getColor(R.color.blue_paypal)), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 7, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(AppSession.getInstance().getRemoteConfig().getResources().getColor(R.color.dark_blue_paypal)), 7, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private void bindViews(View itemView) {
        menu = itemView.findViewById(R.id.paypal_menu);
        defaultText = itemView.findViewById(R.id.tv_default_paypal);
        if (newPaypal) {
            subtitleText = itemView.findViewById(R.id.paypal_subtitle);
            // Set once here rather than in bind because it does not depend on bound data.
            subtitleText.setText(buildSubtitle());
            nameEmailText = itemView.findViewById(R.id.paypal_name_email);
            unsubscribeText = itemView.findViewById(R.id.paypal_unsubscribe);
            descriptionText = itemView.findViewById(R.id.paypal_description);
        }
    }

    private void setupListeners() {
        menu.setListener(new MenuMoreView.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuMoreView view, LabeledIcon model, int position) {
                PayPalViewHolder.this.selectItem(position);
            }
        });
        if (newPaypal) {
            unsubscribeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A successful unsubscribe hides the account line and the link right away. The
                    // listener hears every result, successful or not, together with its error.
                    UnsubscribeDialog.showUnsubscribeDialog(AppSession.getInstance().getRemoteConfig(), "UnsubscribePayPalAccountDialog", new UnsubscribeDialog.ResultListener() {
                        @Override
                        public void onResult(boolean unsubscribed, String error) {
                            if (unsubscribed) {
                                nameEmailText.setVisibility(View.GONE);
                                unsubscribeText.setVisibility(View.GONE);
                            }
                            listener.onPayPalResult(unsubscribed, error);
                        }
                    });
                }
            });
        }
    }

    public void bind(PaymentState paymentState, PayPalDetails paypalDetails) {
        // A null state skips only the label and the menu. The account section below still runs,
        // because it depends only on the flag and paypalDetails.
        if (paymentState != null) {
            item = paymentState;
            defaultText.setVisibility(item.isPaypalDefault() ? View.VISIBLE : View.GONE);
            if (item.getDefaultOptions() != null && !item.getDefaultOptions().isEmpty()) {
                String[] stringList = new String[item.getDefaultOptions().size()];
                for (int i = 0; i < item.getDefaultOptions().size(); i++) {
                    stringList[i] = item.getDefaultOptions().get(i).getActionLabel();
                }
                menu.setSimpleMenuItems(stringList);
            }
        }
        if (newPaypal) {
            // Read from remote config on every bind.
            String html = FirebaseManager.getInstance().getLblPayPal();
            descriptionText.setText(Html.fromHtml(html));
            // The name and unsubscribe views are shown again whenever account details are present,
            // so a recycled row reflects the current details.
            if (paypalDetails != null && paypalDetails.getPaypalEmail() != null) {
                // Presence is judged by the email alone; the first name goes into the formatter as
                // it is.
                String nameEmail = itemView.getContext().getString(R.string.paypal_formatter_name_email, paypalDetails.getPaypalFirstName(),paypalDetails.getPaypalEmail());
                nameEmailText.setText(buildNameEmail(paypalDetails.getPaypalFirstName(), paypalDetails.getPaypalEmail(),nameEmail));
                nameEmailText.setVisibility(View.VISIBLE);
                unsubscribeText.setVisibility(View.VISIBLE);
            } else {
                nameEmailText.setVisibility(View.GONE);
                unsubscribeText.setVisibility(View.GONE);
            }
        }
    }
}
