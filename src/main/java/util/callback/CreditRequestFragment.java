/*
 * Opens the credit card application flow: the user picks a card row, and the chosen card id goes
 * into the arguments of a StartRequestCardFragment shown in fragment_container. Unless
 * suppressNavigation is set, onCreateView first loads the user's application record through
 * FirebaseManager. It creates the record with one attempt, or resets it once at least a day has
 * passed. When the attempt count reaches three, it shows an alert whose button goes to the home
 * tab.
 */
package util.callback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.adapters.CardListAdapter;
import util.config.CreditApplicationElement;
import util.config.FirebaseManager;
import util.navigation2.PropertiesManager;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.StartRequestCardFragment;
import util.navigation2.ScreenManager;
import util.ui.SelectionDialog;
import util.base2.BaseFragment2;

/**
 * Pantalla inicial del flujo de Solicitud de Tarjeta de Crédito (STC)
 */

public class CreditRequestFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    /**
     * Set by CreditRequestStatusFragment around its repeated goToHomeTab calls; while it is true,
     * onCreateView skips the attempt check and the alert. Because it is static, every instance
     * shares it.
     */
    public static boolean suppressNavigation = false;
    private TableRow depaRow, visaRow, tuRow;

    public CreditRequestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.CreditR1), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_request_credit, container, false);

        showBottomNavigation(false);

        depaRow = rootView.findViewById(R.id.liverDepa);
        depaRow.setOnClickListener(this);

        visaRow = rootView.findViewById(R.id.liverVisa);
        visaRow.setOnClickListener(this);

        tuRow = rootView.findViewById(R.id.liverTu);
        tuRow.setOnClickListener(this);


        if (!suppressNavigation) {
            // The stored date is written and parsed with this one pattern in the device's default
            // locale, so both sides must keep using it.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar today = Calendar.getInstance();

            CreditApplicationElement creditApplicationElement;
            creditApplicationElement = FirebaseManager.getInstance().getCreditApplication();

            if (creditApplicationElement == null || creditApplicationElement.getFecha() == null) {
                creditApplicationElement = new CreditApplicationElement();
                creditApplicationElement.setBloqueado(false);
                creditApplicationElement.setFecha(formatter.format(today.getTime()));
                creditApplicationElement.setIntentos(1);
                FirebaseManager.getInstance().setcreditApplication(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail).replace(".", "|"), creditApplicationElement);
            } else {

                try {
                    Calendar date = Calendar.getInstance();
                    date.setTime(formatter.parse(creditApplicationElement.getFecha()));
                    String next = "daysBetween " + daysBetween(today.getTime(), date.getTime());
                    // Resets the attempts once at least one whole 24-hour block has passed since
                    // the stored date. A record saved at 10:00 is kept at 09:59 the next day,
                    // because that counts as 0 days.
                    if (daysBetween(date.getTime(), today.getTime()) >= 1) {
                        creditApplicationElement.setIntentos(1);
                        creditApplicationElement.setBloqueado(false);
                        creditApplicationElement.setFecha(formatter.format(today.getTime()));
                        FirebaseManager.getInstance().updatecreditApplication(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail).replace(".", "|"), creditApplicationElement);
                    }
                } catch (ParseException e) {
                    // An unparsable stored date leaves the record as loaded, so the attempt check
                    // below uses its stored count.
                    e.printStackTrace();
                }
            }
            // At three or more attempts the alert appears, and its button returns to the home tab;
            // the screen itself is still built and returned below.
            if (creditApplicationElement.getIntentos() >= 3) {
                AppSession.getInstance().getRemoteConfig().showAlert(false,
                        getString(R.string.lo_sen),
                        getString(R.string.venti_horas), getString(R.string.aceptar),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                ScreenManager.getInstance().goToHomeTab();
                            }
                        });
            }
        }
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // One bundle serves both branches; in the Visa branch it is filled later, when the dialog
        // reports a choice.
        Bundle args = new Bundle();
        if (v.getId() == R.id.liverVisa) {
            List<String> items = new ArrayList<>();
            items.add("Rosa");
            items.add("Gris");

            CardListAdapter cardListAdapter = new CardListAdapter(getContext(), R.layout.card_list_item, items);
            SelectionDialog selectionDialog = new SelectionDialog();
            selectionDialog.setContext(getContext());
            selectionDialog.setListener(new SelectionDialog.OnSelectionListener() {
                @Override
                public void onSelected(@NonNull SelectionDialog.Selection selection, int position) {

                    // Position 0 maps to Rosa and any other position to Gris, matching the order
                    // in which the items were added.
                    if (position == 0) {
                        args.putString("idcreditcard", "Rosa");
                    } else {
                        args.putString("idcreditcard", "Gris");
                    }

                    StartRequestCardFragment cardVisaFragment = requestForm(args.getString("idcreditcard"));
                    cardVisaFragment.setArguments(args);
                    ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, cardVisaFragment);
                }
            });
            selectionDialog.setAdapter(cardListAdapter);
            selectionDialog.show();


        } else {


            // A view id other than the two rows leaves idcreditcard unset, so getString returns
            // null and requestForm falls back to the default form.
            switch (v.getId()) {
                case R.id.liverDepa:
                    args.putString("idcreditcard", "Dilisa");
                    break;

                case R.id.liverTu:
                    args.putString("idcreditcard", "Livertu");
                    break;
                default:
                    break;
            }
            StartRequestCardFragment cardVisaFragment = requestForm(args.getString("idcreditcard"));
            cardVisaFragment.setArguments(args);
            ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, cardVisaFragment);


        }

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * Whole days from d1 to d2: the millisecond difference divided by 86,400,000 and truncated
     * toward zero. For example, 2 days 5 hours gives 2 and 23 hours gives 0; the result is
     * negative when d2 is earlier.
     */
    public int daysBetween(Date d1, Date d2) {
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /** The application form of the card chosen here ("Rosa"/"Gris" are the Visa card, the form's default). */
    static StartRequestCardFragment requestForm(String id) {
        // Comparing from the literal lets a null id reach the default without an exception.
        if ("Dilisa".equals(id)) {
            return StartRequestCardFragment.newInstance("Departamental", false);
        } else if ("Livertu".equals(id)) {
            return StartRequestCardFragment.newInstance("Livertú", false);
        }
        return new StartRequestCardFragment();
    }

    /** Back from the card choice returns to the tab's first screen; the key is handled. */
    public boolean goback() {
        ScreenManager.getInstance().goToHomeTab();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates credit_menu into this fragment's options menu before passing the call to the
        // base class.
        inflater.inflate(R.menu.credit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
