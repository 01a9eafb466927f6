/*
 * Shows a no-title dialog that lists promotion options, shows the currently selected promotion
 * above them, and publishes an analytics open-view event whenever its view is built. show() writes
 * the options, selected text and listener directly into a new instance before DialogHelper
 * displays it. onCreateView inflates the layout, resolves the views, fills the selected card,
 * builds the list and then sends the event. Picking a row passes its id to the caller's listener
 * and dismisses the dialog.
 */
package util.checkout4;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.cart.EncodedOption;
import util.dialog4.DialogHelper;
import util.navigation2.PropertiesManager;

public class PromotionsDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private TextView selectedText;
    private CardView selectedCard;

    private ArrayList<EncodedOption> promotions;
    private String selectedPromotion;
    private OptionAdapter adapter;
    private OptionAdapter.OptionListener listener;

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_promotions_checkout_dialog);
        selectedText = view.findViewById(R.id.text_selected_promotions_checkout_dialog);
        selectedCard = view.findViewById(R.id.card_selected_promotion_checkout_dialog);
    }

    /**
     * Stops early when DialogHelper reports the host unavailable for this tag. options is stored
     * by reference, so changes the caller makes later appear on the next rebind. A null
     * selectedPromotion hides the selected card.
     */
    public static void show(Object activity, String tag, String selectedPromotion, ArrayList<EncodedOption> options, boolean isCancelable, OptionAdapter.OptionListener listener) {
        if (DialogHelper.isUnavailable(activity, true, tag)) return;
        PromotionsDialog dialog = new PromotionsDialog();
        dialog.promotions = options;
        dialog.selectedPromotion = selectedPromotion;
        dialog.listener = listener;
        dialog.setCancelable(isCancelable);
        DialogHelper.showDialog(activity, dialog, tag, true);
    }

    private void setupList() {
        // The first build wraps the caller's listener so a pick is forwarded and then the dialog
        // is dismissed, so listener must be non-null before a row is tapped. Later builds reuse
        // the adapter, swap in the current list and force a full rebind.
        if (adapter == null) adapter = new OptionAdapter(promotions, s -> {
            listener.onOptionSelected(s);
            dismiss();
        });
        else {
            adapter.setOptions(promotions);
            adapter.notifyDataSetChanged();
        }
        // A new vertical layout manager is attached each time, because recyclerView belongs to a
        // newly inflated view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void bindSelected() {
        // GONE removes the card from the layout entirely when nothing is selected. Otherwise the
        // text is shown lower-cased, so "Promo A" appears as "promo a".
        if (selectedPromotion != null) {
            selectedText.setText(selectedPromotion.toLowerCase());
            selectedCard.setVisibility(View.VISIBLE);
        } else selectedCard.setVisibility(View.GONE);
    }
    private void trackView() {
        // Reads three private preference files through the application context. Each of the
        // lookups below falls back to an empty string when its key is missing.
        SharedPreferences sp     = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences spExp  = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences spSfE = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

        String dcc = sp.getString("DCC", "");
        String experimentId  = spExp.getString("experimentId", "");
        String sfEngine = spSfE.getString("sfEngine", "");
        // replace removes every occurrence of the literal text Site, so a stored "SiteMX" is sent
        // as "MX".
        if(dcc != null && dcc != "")
            dcc =  dcc.replace("Site", "");

        // Keys come partly from string resources and partly from literals. The result entry is
        // deliberately null, and the two user entries are the profile id and the session id from
        // PropertiesManager.
        Bundle params = new Bundle();
        params.putString(getString(R.string.name_open_view), "Seleccionar_promo");
        params.putString(getString(R.string.result_analytics), null);
        params.putString(getString(R.string.cat_analytics), "ecommerce");
        params.putString("action", "customOpenView");
        params.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        params.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        params.putString("customOpenView","1");
        params.putString("site", dcc);
        params.putString("experimentId", experimentId);
        params.putString("sfEngine", sfEngine);
        // The getString calls above need the fragment attached to its host; this holds because
        // trackView runs only from onCreateView.
        LiverpoolAnalytics.publish(getString(R.string.customOpenView), params, ShoppingAppApplication.getAppContext());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, net.quarerio.pif.R.style.Theme_MaterialComponents_Light_Dialog);
        if (dialog.getWindow() != null) dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView must resolve all three views before bindSelected and setupList
        // use them. trackView runs last, so an event is published every time this view is
        // inflated.
        View view = inflater.inflate(R.layout.dialog_promotions_checkout, container, false);
        initView(view);
        bindSelected();
        setupList();
        trackView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Stretches the window to the full screen width, while its height wraps the list and the
        // selected card.
        if (dialog != null && dialog.getWindow() != null) dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restored dialog has lost its options and listener, so close it
        if (savedInstanceState != null && getDialog() != null) dismissAllowingStateLoss();
    }
}
