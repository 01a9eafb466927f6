/*
 * Shows a card's bill-payment hub as a list of service billers grouped under titles. On the first
 * view creation it reads the card from the arguments and creates a presenter that loads the
 * billers. showBillers then rebuilds the container with one section per group and one tappable
 * item per biller. Tapping an item opens a blocked-services modal if the card's payment hub is
 * blocked. Otherwise it publishes an analytics event and opens the barcode scan screen for that
 * biller. A flag set on the blocked path makes the next onResume reset the main bar once.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Biller;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.BillersDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.Group;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.credithub.BillersPresenter;
import util.navigation2.ScreenManager;

public class BillersHubFragment extends BaseFragment2 implements BillersView, TabFragmentHost.TabFragmentListener, View.OnClickListener {

    /**
     * Inflated once and then reused. Later onCreateView calls return this same view without
     * reloading billers, and onSaveTabFragmentInstance hands it to the tab host.
     */
    private View rootView = null;
    private LinearLayout billersContainer = null;
    /**
     * Set only when the blocked modal is launched. It is cleared and acted on in the next
     * onResume, so the main bar is reset after the modal closes.
     */
    private boolean pendingBlockedRefresh = false;
    /**
     * Assigned in onCreateView only when the arguments hold the "CARD" key. The click handler
     * reads its payment hub, subtitle and card type.
     */
    private CardModel card;
    private BillersPresenter presenter = null;
    /**
     * Static, so one instance is shared by every fragment of this class. It is built lazily on the
     * first failed logo load, from the application context held by AppSession.
     */
    private static Picasso retryPicasso = null;

    /**
     * Stores the card under "CARD", the same key onCreateView reads back.
     */
    public static BillersHubFragment newInstance(CardModel card) {
        BillersHubFragment fragment = new BillersHubFragment();
        Bundle args = new Bundle();
        args.putParcelable("CARD", card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This guard makes inflation, argument reading and the billers request happen once per
        // fragment instance, even when the view is requested again.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_payment_hub, container, false);
            if(getArguments().containsKey("CARD")) {
                this.card = getArguments().getParcelable("CARD");
            }
            this.billersContainer = rootView.findViewById(R.id.container);
            // The presenter receives this fragment as its BillersView together with the base
            // class's interactionListener.
            this.presenter = new BillersPresenter(this, interactionListener);
            this.presenter.loadBillers();

        }
        return rootView;
    }

    /**
     * Returning the cached root lets the tab host keep the built biller list. The restore and
     * present or dismiss callbacks below do nothing.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle outState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the screen always hides the bottom navigation and shows the
        // service-payment header.
        showBottomNavigation(false);
        interactionListener.initCustomHeader(true, true, false, false,
                false, getString(R.string.pago_servicios), false);

        // The flag is cleared before the reset so that one blocked-modal visit causes only one bar
        // reset.
        if (pendingBlockedRefresh) {
            pendingBlockedRefresh = false;
            ScreenManager.getInstance().resetMainBar();
        }

    }

    @Override
    public void showBillers(BillersDto billersDto) {
        // Skips rebuilding when the fragment is not attached, since inflation and navigation need
        // its host.
        if (isAdded()) {
            // Clearing first means a repeated call replaces the list instead of appending
            // duplicates.
            this.billersContainer.removeAllViews();
            for (int i = 0; i < billersDto.getData().getGroups().size(); i++) {
                // Inflated without a parent, so the layout params are assigned explicitly before
                // the section is added.
                View containerBiller = getLayoutInflater().inflate(R.layout.container_biller_hub, null);
                TextView labelTitle = containerBiller.findViewById(R.id.txtTitleContainer);
                labelTitle.setText(billersDto.getData().getGroups().get(i).getGroup());
                LinearLayout itemsContainer = containerBiller.findViewById(R.id.itemsContainer);

                for (int j = 0; j < billersDto.getData().getGroups().get(i).getBillers().size(); j++) {
                    View item = getLayoutInflater().inflate(R.layout.item_biller_hub, null);
                    ImageView imgBiller = item.findViewById(R.id.imgBiller);

                    // A null or empty logo URL skips loading, so the image view keeps whatever the
                    // item layout defines.
                    if (!TextUtils.isEmpty(billersDto.getData().getGroups().get(i).getBillers().get(j).getLogo())) {
                        // Effectively final copies of the loop indices, needed so the anonymous
                        // callback can capture them.
                        final int finalI = i;
                        final int finalJ = j;
                        Picasso.get().load(billersDto.getData().getGroups().get(i).getBillers().get(j).getLogo())
                                .error(R.drawable.ic_placeholder_not_available_image_plp)
                                .placeholder(R.drawable.ic_placeholder_not_available_image_plp)
                                .into(imgBiller, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.e("SE cargo", "SE cargo");
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // Retry the logo with a shared Picasso instance that logs load failures
                                        if (retryPicasso == null) {
                                            Picasso.Builder builder = new Picasso.Builder(AppSession.getInstance().getAppContext());
                                            builder.listener(new Picasso.Listener() {
                                                @Override
                                                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                                                    Log.e("Picasso Error", "Errored out " + e.getMessage());
                                                }
                                            });
                                            retryPicasso = builder.build();
                                        }
                                        // The retry sets no placeholder or error drawable. A
                                        // second failure is only logged by the shared listener.
                                        retryPicasso
                                                .load(billersDto.getData().getGroups()
                                                        .get(finalI).getBillers().get(finalJ).getLogo())
                                                .into(imgBiller);
                                    }

                                });
                    }
                    // Separate final copies for the click listener. They resolve the tapped biller
                    // when the click happens, not when the item is built.
                    final int finalI1 = i;
                    final int finalJ1 = j;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A blocked hub takes precedence: no analytics event is sent and no
                            // scan screen is opened.
                            if( card.getPaymentHub().getBlocked() ) {
                                pendingBlockedRefresh = true;
                                Intent i = new Intent(AppSession.getInstance().getCurrentActivity(), BlockedHubModalServicesActivity.class);
                                AppSession.getInstance().getCurrentActivity().startActivity(i);
                                AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                            }else {
                                String cTarjeta= "";
                                // A subtitle of at least four characters is cut to its last
                                // four. For example, "**** 1234" becomes "1234". Shorter subtitles
                                // send an empty string.
                                if(card.getSubtitle().length()>=4){
                                    cTarjeta = card.getSubtitle().substring(card.getSubtitle().length()-4);
                                }
                                // The event records the screen, the step, the biller name, the
                                // derived last four digits, the card type and a fixed "n/a" flag.
                                Bundle bundle = new Bundle();
                                bundle.putString("screenName", "BillersScreen");
                                bundle.putString("step", "Seleccionar servicio");
                                bundle.putString("nombreServicio", billersDto.getData().getGroups().get(finalI1).getBillers().get(finalJ1).getName());
                                bundle.putString("ult4Dig",cTarjeta);  //ultimos 4 digitos en card.getSubtitle()
                                bundle.putString("tarjetaTipo",card.getCardType());
                                bundle.putString("flag","n/a");
                                LiverpoolAnalytics.publish("hub_de_pagos", bundle, ShoppingAppApplication.getAppContext());
                                // Passes the card and the tapped Biller object to the scan screen
                                // under the tag "ScanBarcodeHubFragment".
                                ScreenManager.getInstance().showFragmentInMain(ScanBarcodeFragment.newInstance(card,
                                        billersDto.getData().getGroups().get(finalI1).getBillers().get(finalJ1)), "ScanBarcodeHubFragment", true, null);


                            }
                        }
                    });
                    itemsContainer.addView(item);
                }
                // Each group section fills the width, and only its left margin is set, from
                // CommonUtils.pxToDpXdpi(10).
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(CommonUtils.pxToDpXdpi(10), 0, 0, 0);
                containerBiller.setLayoutParams(params);
                this.billersContainer.addView(containerBiller);
            }
        }
    }

    /**
     * The body is empty, so error messages from the presenter are not shown to the user.
     */
    @Override
    public void showErrorAlert(String msg) {
    }

    @Override
    public void hideProgressDialog() {
        // Delegates to ScreenManager's shared loading indicator instead of a dialog owned by this
        // fragment.
        ScreenManager.getInstance().hideLoading();
    }
}
