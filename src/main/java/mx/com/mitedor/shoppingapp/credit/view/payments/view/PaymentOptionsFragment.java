/*
 * Shows a credit card's payment options as tabs over a CustomViewPager filled by
 * PaymentPagerAdapter. newInstance stores the card in the arguments, onCreate reads it back
 * together with fixed texts, and onViewCreated finds the views and runs setData, which creates the
 * adapter on the first call and refreshes it on later ones. A tab listener guards the second tab:
 * when the FirebaseManager SPEI flag is off or the card has no CLABE, it shows a warning and sends
 * the pager back to the first tab. Card changes arrive through the CardAddDeleteListener callbacks
 * handed to the adapter.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view.CustomViewPager;
import mx.com.mitedor.uicomponents.AdvertisementView;

import org.apache.commons.lang3.BooleanUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.card2.CardAddDeleteListener;
import util.carddata.CardModel;
import util.cardpayment.PaymentPagerAdapter;
import util.config.FirebaseManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;

public class PaymentOptionsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, CardAddDeleteListener {
    /**
     * Card model instance key
     */
    public static final String KEY_CREDIT_CARD = "keyCreditCard";
    /**
     * Tag
     */
    public static final String TAG = "PaymentOptionsFragment";

    //Card credit on AO
    private CardModel mCreditCard;
    //Views
    private View view;
    //Pager container
    private CustomViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The listener setData attached most recently, kept so the next setData can detach it before
     * adding a new one.
     */
    private TabLayout.OnTabSelectedListener speiTabListener;
    //adapters
    private PaymentPagerAdapter pagerAdapter;
    //labels from ao
    private LabelCreditDto labelCreditDto = null;

    private boolean isSPEI = false;
    private String speiLabel = "";
    private String toolbarLabel = "";
    private String deleteCardLabel = "";

    /**
     * Set by onAdd and cleared by the next setData, which then shows the card-added alert exactly
     * once.
     */
    private boolean isAdded = false;
    private boolean isDeleted = false;
    /**
     * Sets the header information for Cards
     */
    private void configToolbarCredit(String title, BaseFragment2.FragmentInteractionListener mListener) {
        // The custom header is skipped when no listener is attached, but the options menu is
        // enabled either way so credit_menu is still inflated.
        if (mListener != null) {
            mListener.initCustomHeader(false, true, false, false, false, title, false);
        }
        setHasOptionsMenu(true);
    }
    /**
     * Find the views of the layout
     *
     * @param view Where to search the views
     */
    private void findViews(View view) {
        if (view != null) {
            tabLayout = view.findViewById(R.id.tablayout);
            viewPager = view.findViewById(R.id.view_pager);
        }
    }
    /**
     * Create an instance of PaymentOptionsFragment
     *
     * @param creditCard Card selected from the list in previous screen.
     * @return the new instance
     */
    public static PaymentOptionsFragment newInstance(CardModel creditCard) {
        // The card travels as a Parcelable argument so it comes back with the fragment; onCreate
        // leaves mCreditCard null if the key is missing.
        Bundle args = new Bundle();
        args.putParcelable(KEY_CREDIT_CARD, creditCard);
        PaymentOptionsFragment fragment = new PaymentOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Warns that SPEI payment is not available and goes back to the first tab.
     */
    private void notShowSpei() {
        AppSession.getInstance().getAnalyticsTracker().showWarningAlertNotification(speiLabel);

        // The switch back is posted with a 10 ms delay instead of being made inside the listener,
        // so it runs after the current tab selection has finished dispatching.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        },10L);
    }
    /**
     * Set the data into the fragment's views.
     */
    private void setData() {
        // Reusing the pager's adapter keeps the tabs when the cached view comes back: the first
        // call creates the adapter and links the tabs, later calls refresh it and notify the
        // pager.
        pagerAdapter = (PaymentPagerAdapter) viewPager.getAdapter();
        if(pagerAdapter == null){
            pagerAdapter = new PaymentPagerAdapter(getActivity().getSupportFragmentManager(), mCreditCard, this);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.refresh();
            pagerAdapter.notifyDataSetChanged();
        }

        // Removing the previous listener first keeps exactly one SPEI guard attached, however many
        // times setData runs.
        if (speiTabListener != null) {
            tabLayout.removeOnTabSelectedListener(speiTabListener);
        }
        speiTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIndex = tab.getPosition();

                // Only position 1 is guarded, and BooleanUtils treats a null flag as false. With
                // the flag true and an empty CLABE the warning shows; with the flag false it shows
                // whatever the CLABE; with the flag true and a CLABE present the tab stays
                // selected.
                if (tabIndex == 1) {
                    if (BooleanUtils.toBoolean(FirebaseManager.getInstance().isSpeiPaymentOnCreditEnabled())) {
                        if (TextUtils.isEmpty(mCreditCard.getClabe())) {
                            notShowSpei();
                        }
                    } else {
                        notShowSpei();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(speiTabListener);

        Log.e("LOAD","LOAD");
        // Loading is hidden once the pager is ready, and then an add recorded by onAdd is
        // announced.
        ScreenManager.getInstance().hideLoading();
        if(isAdded){
            isAdded=false;
            showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, getString(R.string.text_alert_success_add_card), new AdvertisementView.FinishListener() {
                @Override
                public void onFinish() {
                }
            });
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("INICIO","INICIO");


    }

    @Override
    public void onAdd() {
        // Only records the add; the alert waits for the next setData run.
        Log.e("LOAD","Add");
        isAdded=true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(KEY_CREDIT_CARD)) {
            mCreditCard = getArguments().getParcelable(KEY_CREDIT_CARD);
        }

        isSPEI = !BooleanUtils.toBoolean(FirebaseManager.getInstance().isSpeiPaymentOnCreditEnabled());

        if (PropertiesManager.getInstance().hasProperty(PropertiesManager.PropertyKey.LabelsCredit)) {
            labelCreditDto = new Gson().fromJson(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.LabelsCredit), LabelCreditDto.class);
        }
        // Fixed texts for the SPEI warning, the toolbar title and the delete alert; they are not
        // taken from labelCreditDto.
        speiLabel = "En las próximas 24 horas quedará disponible tu CLABE SPEI.";
        toolbarLabel = "Selecciona forma de pago";
        deleteCardLabel = "Se ha eliminado la tarjeta con éxito";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.credit_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field and returned again on later calls, so the pager
        // and its adapter are reused; the bottom navigation is hidden on every call.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_card_option, container, false);
        showBottomNavigation(false);
        return view;
    }

    @Override
    public void onDelete() {
        showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, deleteCardLabel, new AdvertisementView.FinishListener() {
            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header and options menu are set up again on every resume, not once at creation.
        configToolbarCredit(toolbarLabel, getInteractionListener());
    }

    @Override
    public void onRestoreTabFragmentInstance(final Bundle state) {

    }

    @Override
    public View onSaveTabFragmentInstance(final Bundle outState) {
        // Returns the cached view itself and writes nothing to outState.
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onTabFragmentDismissed(final TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(final TabFragmentHost.TabPresentEvent event) {


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews has to run first, since setData uses tabLayout and viewPager.
        findViews(view);
        setData();
    }
}
