package util.callback;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Filter;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.cardview.CardCallback;
import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.creditcard2.CardMovementsController;
import util.movement.MovementAdapter;
import util.cardinfo.CardError;
import util.credit.model.CreditStatus;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;

/**
 * Contiene la informacion con todos los movimientos de la tarjeta de credito seleccionada.
 */
public class CreditMovementsFragment extends BaseFragment2 implements CardCallback, TabFragmentHost.TabFragmentListener {

    /**
     * The card whose movements are shown, read from the MOV_CREDIT argument. It stays null when
     * the fragment has no arguments, and it is passed to each movements request and read by
     * showCardInfo.
     */
    private CardModel creditMovement = null;
    /**
     * Kept so onSaveTabFragmentInstance can hand the same inflated view back to the tab host.
     */
    private View rootView = null;

    //UI Fragment
    private TextView cutDateText = null, cardNameText = null, cardNumberText = null;
    private ImageView cardImage = null;
    private PriceUtils cardFormatter = null;
    private RecyclerView movementsList = null;
    private MovementAdapter movementsAdapter = null;
    private CardMovementsController presenter = null;
    private TextView monthlyFeeText = null;
    private TextView monthChargeText = null;
    private TextView alertMessageText = null;
    private ConstraintLayout errorLayout = null;
    private LinearLayout amountHeader = null;
    private LinearLayout cycleLayout = null;
    private LinearLayout filterLayout = null;
    private LinearLayout  noMovementsLayout = null;
    private TextView cycleText = null;
    private TextView filterText = null;
    /**
     * Period code sent with each request. It starts at "1", and showFilters subtracts one to get a
     * list position, so "1" selects the first filter.
     */
    private String cycleCode = "1";
    private String filterCode = "0";
    /**
     * Periods offered in the cycle popup. Each showFilters call replaces this list, and a picked
     * popup entry is matched back to it by start date.
     */
    private List<Filter> filters = new ArrayList<>();

    /**
     * Value of the remote label read in onCreateView. It is false until that lookup succeeds and
     * is passed unchanged to every movements request.
     */
    private boolean optionEnabled = false;

    /**
     * Position in filters of the last period picked, so showFilters can show that period's start
     * date again when a new list arrives.
     */
    private int selectedIndex = 0;



    public CreditMovementsFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after movementsList is found and before showCards, because showCards fills the
     * adapter created here. The rows use a vertical linear layout with a divider between them.
     */
    private void setupRecyclerView() {

        movementsList.setHasFixedSize(true);
        movementsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        movementsAdapter = new MovementAdapter();
        movementsList.setAdapter(movementsAdapter);
        movementsList.addItemDecoration(new
                DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        movementsList.setHasFixedSize(true);
        movementsList.setNestedScrollingEnabled(false);
    }

    /**
     * Shows the received rows. The list and amount header become visible, the error and
     * no-movements layouts are hidden, and the adapter's items are replaced and fully redrawn.
     */
    @Override
    public void showCards(List<CreditStatus> cardList) {

        movementsList.setVisibility(View.VISIBLE);
        amountHeader.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noMovementsLayout.setVisibility(View.GONE);
        movementsAdapter.setItems(cardList);
        movementsAdapter.notifyDataSetChanged();

    }

    /**
     * Fills the card header from creditMovement, so it needs the MOV_CREDIT argument to have been
     * read; onCreateView calls it after that read, and showError calls it again. The number shown
     * is the subtitle passed through PriceUtils.maskCardNumber with the given pattern, and the
     * brand selects both the image and the name.
     */
    public void showCardInfo() {
        //Muestra información de la tarjeta
        cardNumberText.setText(PriceUtils.maskCardNumber(creditMovement.getSubtitle(), "XXXX XXXX XXXX ####"));
        cardImage.setImageResource(PriceUtils.getCardImage(creditMovement.getCardBrand()));
        cardNameText.setText(PriceUtils.getCardName(creditMovement.getCardBrand()));
    }

    /**
     * Stores the period list for the cycle popup and sets the period label. A null list is treated
     * as empty, and an empty list gets three default entries appended to that same list object.
     * With a non-empty list, the label shows the entry at selectedIndex; with the defaults, the
     * label is filled only while it is still blank.
     */
    @Override
    public void showFilters(List<Filter> filters) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        this.filters = filters;
        if (filters != null && filters.size() > 0){
            cycleText.setText(this.filters.get(selectedIndex).getStartDate());
        }else {
            // Fallback periods used when no list or an empty list arrives. Their dates are display
            // labels, and their cycles 1 to 3 become the cycleCode values the popup sends.
            Filter filter1 = new Filter();
            Filter filter2 = new Filter();
            Filter filter3 = new Filter();

            filter1.setStartDate("Periodo actual");
            filter1.setEndDate("Periodo actual");
            filter1.setCycle(1);

            filter2.setStartDate("Periodo anterior");
            filter2.setEndDate("Periodo anterior");
            filter2.setCycle(2);

            filter3.setStartDate("Periodos previos");
            filter3.setEndDate("Periodos previos");
            filter3.setCycle(3);

            filters.add(filter1);
            filters.add(filter2);
            filters.add(filter3);
        }

        // Fills a blank label from cycleCode. With the default "1", index 0 is used, so the
        // defaults show Periodo actual. A cycleCode that is not a number or points past the end of
        // the list throws; the exception is caught and only logged, and the label stays blank.
        if (cycleText.getText().toString().equalsIgnoreCase("")){
            if (this.filters != null && this.filters.size()>0){
                try{
                    cycleText.setText(this.filters.get(Integer.parseInt(cycleCode)-1).getStartDate());
                }catch (Exception e){
                    Log.e(CreditMovementsFragment.class.getCanonicalName(), "Error al llenar caja de texto del tipo de ciclo");
                }

            }
        }

    }

    /**
     * Shows the card header plus the amounts and cut date carried by the error. The monthly fee is
     * read as a number after removing "$" and ",". A positive value gets a leading minus, e.g.
     * "$1,250.00" parses to 1250.0 and is shown as "-$1,250.00", while zero or negative values are
     * shown as received.
     */
    @Override
    public void showError(CardError error) {
        showCardInfo();
        try {
            //Calculo para poner signo a pago a cuenta
            float pagoCuenta = Float.parseFloat(error.getMonthlyFee().replace("$", "").replace(",", ""));
            String pagoCuenta2 = "-" + error.getMonthlyFee();
            if (pagoCuenta > 0) {
                monthlyFeeText.setText(pagoCuenta2);
            } else {
                monthlyFeeText.setText(error.getMonthlyFee());
            }
            // Set inside the same try as the fee, so a fee that cannot be parsed skips this line
            // as well and the previous charge text stays.
            monthChargeText.setText(error.getMonthCharge());

        } catch (Exception e) {
            e.printStackTrace();
        }
        String cutDate = error.getCutDate();
        //Formato obtenido de servicio 13-02
        SimpleDateFormat format = new SimpleDateFormat("dd-MM", new Locale("es", "MX"));
        // Rewrites day and month with the full Spanish month name, e.g. "13-02" becomes
        // "13-febrero". A date that does not parse leaves the cut date text as it was.
        try {
            Date d = format.parse(cutDate);
            SimpleDateFormat format2 = new SimpleDateFormat("dd-MMMM", new Locale("es", "MX"));
            cutDate = format2.format(d);
            cutDateText.setText(cutDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the shared loading dialog only while the fragment is attached; any exception from the
     * screen manager is printed and ignored.
     */
    @Override
    public void hideProgressDialog() {
        try {
            if (isAdded()) {
                ScreenManager.getInstance().hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    /**
     * Returns the view inflated in onCreateView so the tab host can keep it; nothing is written to
     * outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * Shows the loading message in fragment_container unless one is already visible, so repeated
     * calls do not stack dialogs. The isAdded check comes first because getString needs the
     * fragment to be attached to its activity.
     */
    @Override
    public void showLoading() {
        if (!ScreenManager.getInstance().isLoadingVisible()) {
            try {
                if (isAdded()) {
                    ScreenManager.getInstance().showMessageDialog(getString(R.string.loading), R.id.fragment_container);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only hides the movements list; it shows no progress indicator of its own.
     */
    @Override
    public void showProgressDialog2() {
        movementsList.setVisibility(View.GONE);
    }

    /**
     * Switches to the empty state: the no-movements message appears and the list is hidden, while
     * the amount header and error layout keep their current visibility.
     */
    @Override
    public void clearCards() {
        noMovementsLayout.setVisibility(View.VISIBLE);
        showProgressDialog2();
    }

    /**
     * Adds no items of its own and only passes the call to the base class.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs on every resume, so the header is set again after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.ulti_mov), false);
    }

    /**
     * Order matters here. The views are found, the popups are wired and the list and adapter are
     * set up. Only then is the controller created and, when arguments exist, the card read and the
     * option label requested. Analytics runs last, after creditMovement may have been set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_credit_mov, container, false);
        showBottomNavigation(false);

        cardFormatter = new PriceUtils();
        cardNameText = rootView.findViewById(R.id.txt_tarjeta);
        movementsList = rootView.findViewById(R.id.recycler_view);
        amountHeader = rootView.findViewById(R.id.lly_header_amount);
        cutDateText = rootView.findViewById(R.id.credit_card_mov_cut_date);
        monthlyFeeText = rootView.findViewById(R.id.credit_card_mov_monthly_fee);
        monthChargeText = rootView.findViewById(R.id.credit_card_mov_month_charge);
        cardImage = rootView.findViewById(R.id.img_tarjeta);
        cardNumberText = rootView.findViewById(R.id.num_tarjeta);
        alertMessageText = rootView.findViewById(R.id.txt_alert_message);
        noMovementsLayout = rootView.findViewById(R.id.linear_no_movements);
        errorLayout = rootView.findViewById(R.id.clErrorMessage);
        cycleLayout = rootView.findViewById(R.id.lnCycle);
        filterLayout = rootView.findViewById(R.id.lnFilter);
        cycleText = rootView.findViewById(R.id.txtCycle);
        filterText = rootView.findViewById(R.id.txtFilter);

        cycleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lists one item per filter, titled with its start date, taken from whatever
                // showFilters stored last.
                PopupMenu popup = new PopupMenu(AppSession.getInstance().getAppContext(), view);
                for (int i=0; i < filters.size(); i++){
                    popup.getMenu().add(filters.get(i).getStartDate());
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Matches the clicked title against each filter's start date, ignoring
                        // case. The loop does not stop at the first match, so two filters sharing
                        // a start date each send a request, and the later one's cycle and index
                        // remain.
                        for (int i=0; i < filters.size(); i++){
                            if (menuItem.getTitle().toString().equalsIgnoreCase(filters.get(i).getStartDate())){
                                cycleText.setText(filters.get(i).getStartDate());
                                cycleCode = filters.get(i).getCycle()+"";
                                selectedIndex = i;
                                presenter.requestPayment(creditMovement, cycleCode, filterCode, optionEnabled);
                            }
                        }

                        return false;
                    }
                });

                popup.show();
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three fixed titles are also the keys of the switch below, so changing a
                // title here needs the same change there.
                PopupMenu popup = new PopupMenu(AppSession.getInstance().getAppContext(), view);
                popup.getMenu().add("Todos");
                popup.getMenu().add("Cargos");
                popup.getMenu().add("Abonos");
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The label is set before the switch, so it shows the picked title even
                        // when no case matches.
                        filterText.setText(item.getTitle().toString());
                        switch (item.getTitle().toString()){
                            case "Todos":
                                filterCode = "0";
                                presenter.requestPayment(creditMovement, cycleCode, filterCode, optionEnabled);
                                break;
                            case "Cargos":
                                filterCode = "1";
                                presenter.requestPayment(creditMovement, cycleCode, filterCode, optionEnabled);
                                break;
                            case "Abonos":
                                filterCode = "2";
                                presenter.requestPayment(creditMovement, cycleCode, filterCode, optionEnabled);
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

        setupRecyclerView();
        alertMessageText.setText(getString(R.string.not_movements));

        presenter = new CardMovementsController(this);

        if (getArguments() != null) {
            //Get Movement
            creditMovement = getArguments().getParcelable("MOV_CREDIT");
            // The first movements request waits for this label lookup. On error it goes out with
            // optionEnabled still false; on success it goes out only when the response is a
            // LabelCreditDto.
            presenter.sendWithCallback("HISTORY_PAYM_DETAIL_OPTION_ENABLED",
                    new AtgAdapterClient.ResponseListener() {
                        @Override
                        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                            //Se ejecuta el request por default
                            presenter.requestPayment(creditMovement, cycleCode, filterCode, optionEnabled);
                        }
                        @Override
                        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                            if (response instanceof LabelCreditDto) {
                                // Reads the first label of the response. Boolean.parseBoolean
                                // gives true only for "true" in any letter case, so any other
                                // value leaves the option off.
                                optionEnabled = Boolean.parseBoolean(((LabelCreditDto) response).getData().getData().get(0).getLabelValue());
                                //Se ejecuta el request con la configuración del servicio
                                presenter.requestPayment(creditMovement, cycleCode, filterCode, optionEnabled);
                            }
                        }
                    });
            // The card header does not depend on the label lookup; it only needs creditMovement,
            // read above.
            showCardInfo();
        }


        //TrackView
        Bundle moveBundle = new Bundle();
        moveBundle.putString(getString(R.string.screen_name), "CardMov");
        moveBundle.putString(getString(R.string.step), "Consulta Movimientos");
        // Only added when the MOV_CREDIT argument is present. The last digits are the subtitle with every "X" removed,
        // e.g. "XXXX1234" becomes "1234".
        if (creditMovement != null) {
            moveBundle.putString(getString(R.string.card_lastDigits_tag), creditMovement.getSubtitle().replaceAll("X", ""));
            moveBundle.putString(getString(R.string.tarjetaTitular), creditMovement.getHolderName());
            moveBundle.putString(getString(R.string.type_card_tag), creditMovement.getCardType());
        }
        // Sent once per onCreateView call, with or without the card details.
        AnalyticsManager.getInstance().trackMovementsView(moveBundle);

        setHasOptionsMenu(true);
        return rootView;
    }

}
