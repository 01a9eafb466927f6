/*
 * Collects the celebrated person and the message for a gift registry purchase, in one of two modes
 * chosen from the arguments. With an "EVENT" registry, the user picks among its celebrity owners,
 * or one is picked automatically, and "aceptar" submits through
 * EventSearchRequest.searchEventsExact. Without one, the screen is in product mode: it loads the
 * registry by the product's event number, shows the product's celebrated name and submits with
 * searchEventsAdvanced. The presenter calls back into this fragment, and its association, wrap and
 * disassociation callbacks all leave through goBack2. The message is edited in a separate activity
 * and returned through onActivityResult.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventsBySearchableAdvanceDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OwnerGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ResultSearchGiftRegistryDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.bag.BagPresenter;
import util.bag2.ProductsShipmentModel;
import util.base2.BaseFragment2;
import util.giftregistry2.EventSearchRequest;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;

/**
 * Lets the user choose the celebrated person and the message for a gift registry purchase.
 */

public class GiftTableOptionFragment extends BaseFragment2 implements View.OnClickListener, EventSearchRequest.EventSearchCallback, TabFragmentHost.TabFragmentListener {

    public EditText celebratedInput;
    public EditText messageInput;
    private ProductsShipmentModel product;
    private ResultSearchGiftRegistryDto registry;
    private EventSearchRequest presenter;
    private List<String> celebrateeNames;
    /**
     * An empty string means no celebrated person has been chosen yet; in registry mode "aceptar"
     * refuses to submit while it is empty.
     */
    private String selectedRecipientIndex = "";
    private TextInputLayout celebratedLayout;
    private View rootView;
    private String initialMessage = "";
    /**
     * productMode is set in onCreateView only when no "EVENT" argument was given;
     * fromGiftRegistryList comes from "arg_fromGRList" and hides the new search and no give away
     * buttons.
     */
    private boolean productMode = false, fromGiftRegistryList = false;
    
    private void submitRegistry () {
        // Passes the chosen recipient index together with the trimmed celebrated name and message.
        presenter.searchEventsExact(registry, product, selectedRecipientIndex, celebratedInput.getText().toString().trim(),
                messageInput.getText().toString().trim());
    }
    
    private void sendProductNotice (ProductsShipmentModel product) {
        String sizeLabel = null;
        
        // Any exception while reading the size label is swallowed and the label stays null, so the
        // analytics call still runs.
        try {
            sizeLabel = product.getSkuDetails().getSizeLabel();
        } catch (Exception ignored) {}
        
        AnalyticsManager.getInstance().trackGiftProductNotice(product, sizeLabel, product.getPrice(), AppSession.getInstance().getSessionId());
    }
    
    private void loadRegistryFor (String product) {
        presenter.searchEventsByNumber(product);
    }
    
    /**
     * When the arguments carry FROM "one page" (in any case), it returns to a tab: tab 1 in
     * product mode and tab 3 otherwise. For any other origin, including no arguments, it shows the
     * default fragment.
     */
    private void goBack2 () {
        if (getArguments() != null && getArguments().containsKey("FROM") && getArguments().getString("FROM").equalsIgnoreCase("one page")) {
            if (productMode) {
                ScreenManager.getInstance().selectTab(1);
            } else {
                ScreenManager.getInstance().selectTab(3);
            }
        } else {
            ScreenManager.getInstance().showDefaultFragmentWithFlags(false, false);
        }
    }
    
    /**
     * Lists only owners flagged as celebrities, each as "first last"; this is the list the
     * selection dialog offers.
     */
    private void loadCelebrityNames () {
        celebrateeNames = new ArrayList<>();
        
        for (OwnerGiftRegistryDto registryOwner : registry.getOwners()) {
            if (registryOwner.isCelebrity()) {
                celebrateeNames.add(registryOwner.getFirstName() + " " + registryOwner.getLastName());
            }
        }
    }
    
    @Override
    public void onProductAssociated () {
        goBack2();
    }
    
    @Override
    public void onWrapAdded () {
        goBack2();
    }
    
    @Override
    public void onExactResults (GetEventsBySearchableAdvanceDto data) {
        // Replaces the registry with the first returned event, and later owner lookups read from
        // it.
        registry = data.getEvents().get(0);
    }
    
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenManager.Destination.MODAL.ordinal()) {
            // The "MESSAGE" extra must be present before it is copied into the message field; any
            // other request code is ignored.
            if (data != null && data.getExtras().getSerializable("MESSAGE") != null) {
                this.messageInput.setText(data.getStringExtra("MESSAGE"));
                
            }
        }
        
    }
    
    @Override
    public void onClick (View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.aceptar:
                if (!productMode) {
                    // With no recipient chosen, the error is shown on the input layout and the
                    // break leaves the switch without submitting.
                    if (TextUtils.isEmpty(selectedRecipientIndex)) {
                        celebratedLayout.setError("Debe de elegir un festejado");
                        break;
                    }
                    
                    submitRegistry();
                } else {
                    // The recipient index falls back to "" when the product has none, and the flag
                    // after the message is true only when the product has an event number.
                    presenter.searchEventsAdvanced(product.getEventNumber(),
                            product.getSkuId(),
                            !TextUtils.isEmpty(product.getRecipientIndex()) ? product.getRecipientIndex() : "", null, null,
                            messageInput.getText().toString(),
                            !TextUtils.isEmpty(product.getEventNumber()),
                            true,
                            product.getQuantity(),
                            product.getCommerceItemId());
                }
                break;
            case R.id.edittext_select_celebrated:
                CommonUtils optionSelector = new CommonUtils();
                // Matches the chosen text against the full name of every owner, not only
                // celebrities. If two owners share a name, the last match sets
                // selectedRecipientIndex.
                optionSelector.setOptionSelectedListener(new CommonUtils.OptionSelectedListener() {
                    @Override
                    public void onOptionSelected (String value, int selectedIndex) {
                        for (OwnerGiftRegistryDto registryOwner : registry.getOwners()) {
                            if ((registryOwner.getFirstName() + " " + registryOwner.getLastName()).equals(value)) {
                                celebratedInput.setText(value);
                                selectedRecipientIndex = registryOwner.getRecipientIndex();
                            }
                        }
                    }
                });
                optionSelector.showOptionDialog(getActivity(),
                        "",
                        0,
                        celebrateeNames.toArray(new String[0]),
                        "");
                break;
            case R.id.edt_message:
                // The message editor opens only once a celebrated name is shown, and the name is
                // sent to it along with the current message.
                if (TextUtils.isEmpty(celebratedInput.getText().toString())) {
                    DialogUtils.showAlert(getContext(), null, "Debe de elegir un festejado", "Aceptar", null);
                } else {
                    celebratedLayout.setError("");
                    
                    Bundle b = new Bundle();
                    b.putString("CELEBRATE", celebratedInput.getText().toString());
                    b.putString("MESSAGE", messageInput.getText().toString());
                    Intent message = new Intent(AppSession.getInstance().getRemoteConfig(), EditMessageForCelebratedActivity.class);
                    message.putExtras(b);
                    // The request code is the MODAL ordinal, which onActivityResult checks before
                    // reading the returned message.
                    startActivityForResult(message, ScreenManager.Destination.MODAL.ordinal());
                    AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                }
                break;
            case R.id.new_search:
                Bundle args = new Bundle();
                // Passes the original FROM on and defaults it to "shopping bag" when the arguments
                // lack it.
                args.putString("FROM", getArguments() != null && getArguments().containsKey("FROM") ? getArguments().getString("FROM") : "shopping bag");
                args.putParcelable("Product", product);
                presenter.requestGoTo(args, "event_search_gift", "shopping bag");
                break;
            case R.id.no_give_away:
                // The event is looked up by name only when the product has one; the wrap flag and
                // the analytics notice are sent in either case.
                if (product.getEventName() != null) {
                    presenter.fetchEventByName(product.getEventName());
                }
                BagPresenter.setGiftWrapAvailable(true);
                sendProductNotice(product);
                break;
        }
    }
    
    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            product = getArguments().getParcelable("Product");
            registry = getArguments().getParcelable("EVENT");
            initialMessage = getArguments().getString("MESSAGE", "");
            fromGiftRegistryList = getArguments().getBoolean("arg_fromGRList", false);
        }
        // The presenter is built with this fragment as its callback, so its results arrive in
        // onExactResults and the other callback methods.
        presenter = new EventSearchRequest(this);
    }
    
    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired once per fragment instance and returned as-is on later
        // calls; onDestroy clears it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_gift_table_option, container, false);
            rootView.findViewById(R.id.aceptar).setOnClickListener(this);
            celebratedInput = rootView.findViewById(R.id.edittext_select_celebrated);
            messageInput = rootView.findViewById(R.id.edt_message);
            messageInput.setOnClickListener(this);
            celebratedLayout = rootView.findViewById(R.id.til_celebrated);
            messageInput.setText(initialMessage);
            
            // Registry mode: the celebrated field opens the selection dialog, and the product-only
            // buttons are hidden.
            if (registry != null) {
                loadCelebrityNames();
                celebratedInput.setOnClickListener(this);
                rootView.findViewById(R.id.new_search).setVisibility(View.GONE);
                rootView.findViewById(R.id.no_give_away).setVisibility(View.GONE);
            } else {
                // Product mode needs a non-null "Product" argument: its event number, celebrated
                // name and product type are read here.
                productMode = true;
                loadRegistryFor(product.getEventNumber());
                celebratedInput.setText(product.getCelebratedName());
                celebratedInput.setBackgroundColor(Color.TRANSPARENT);
                celebratedInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                celebratedInput.setHint(" ");
                celebratedLayout.setHint(null);
                rootView.findViewById(R.id.new_search).setVisibility(fromGiftRegistryList ? View.GONE : View.VISIBLE);
                rootView.findViewById(R.id.new_search).setOnClickListener(this);
                rootView.findViewById(R.id.no_give_away).setVisibility(fromGiftRegistryList ? View.GONE : View.VISIBLE);
                rootView.findViewById(R.id.no_give_away).setOnClickListener(this);
                // Gift certificates never get the no give away button, even when
                // fromGiftRegistryList would show it.
                if (product.getProductType().equalsIgnoreCase("Gift Certificate")) {
                    rootView.findViewById(R.id.no_give_away).setVisibility(View.GONE);
                }
            }
            
            if (registry != null) {
                // Counts the celebrity owners and remembers the index of the last one. Example:
                // owners [non-celebrity, celebrity] give count 1 and pos 1, so that owner is
                // filled in and the field stops opening the dialog; with two celebrities, the user
                // must choose.
                int count = 0, pos = 0;
                
                for (int i = 0; i < registry.getOwners().size(); i++)
                    if (registry.getOwners().get(i).isCelebrity()) {
                        count++;
                        pos = i;
                    }
                
                // a single celebrated person is selected automatically
                if (count == 1) {
                    celebratedInput.setBackgroundColor(Color.TRANSPARENT);
                    celebratedInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    celebratedInput.setOnClickListener(null);
                    String name = registry.getOwners().get(pos).getFirstName() + " " + registry.getOwners().get(pos).getLastName();
                    celebratedInput.setText(name);
                    selectedRecipientIndex = registry.getOwners().get(pos).getRecipientIndex();
                    celebratedInput.setHint(" ");
                    celebratedLayout.setHint(null);
                }
            }
        }
        return rootView;
    }
    
    @Override
    public void onDestroy () {
        // Clearing the cached view makes a later instance inflate a fresh layout instead of
        // reusing one tied to a destroyed fragment.
        rootView = null;
        super.onDestroy();
    }
    
    @Override
    public View onSaveTabFragmentInstance (Bundle currentState) {
        return rootView;
    }
    
    @Override
    public void onRestoreTabFragmentInstance (Bundle savedState) {
        
    }
    
    @Override
    public void onTabFragmentPresented (TabFragmentHost.TabPresentEvent tabPresentEvent) {
        
    }
    
    @Override
    public void onTabFragmentDismissed (TabFragmentHost.TabDismissEvent tabDismissEvent) {
        
    }
    
    @Override
    public void onStart () {
        super.onStart();
        // The header is set on every start, so it is restored whenever the screen returns to the
        // foreground.
        interactionListener.initCustomHeader(false, false, false, false, false, "Opciones de mesa de regalos", false);
        interactionListener.enableMegaMenu(false);
    }
    
    @Override
    public void onProductDisassociated () {
        goBack2();
    }
}
