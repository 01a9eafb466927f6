/*
 * Builds an offer screen for a credit option from remote label texts, shows a monthly price chosen
 * by the option argument, and reports a screen event to analytics. newInstance stores the credit
 * option and option code in arguments, onCreate reads them back, and onViewCreated runs initViews,
 * which calls buildLabels and fills the views. setListener and setAgeRange must be called before
 * the view is created: otherwise the buttons have no listener and the analytics bundle gets no
 * age. onDetach drops the listener. Both buttons switch the host to tab 1 and then notify the
 * listener, if there is one.
 */
package util.credit4;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.presenters.CreditCardPresenter;
import util.cardpromo.CardPromoTexts;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.cardmodel.CreditOptions;
import util.base2.BaseFragment2;

public class PifFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener
{
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static String argCardKey = "ARG_PARAM1";
    private static String argOptionKey = "ARG_OPTION";

    private CreditOptions creditCard;

    /**
     * Set to true once either button has passed its choice on to a listener.
     */
    private boolean actionTaken = false;
    private PifActionListener listener = null;
    /**
     * Parsed label JSON. It is replaced only when the property exists, so a later build without
     * the property reuses the previous parse, or null on the first build.
     */
    private LabelCreditDto labelCredit;

    private CreditCardPresenter.DateDifference ageRange;

    /**
     * Price selector read from the arguments. A value of 2 shows the 99 price text; any other
     * value, including the default 0, shows the 149 text.
     */
    private int option = 0;

    /**
     * A null view makes the whole method do nothing, including the analytics event.
     */
    private void initViews( View view )
    {
        if ( view == null )
        {
            return;
        }

        CardPromoTexts cardPromoTexts = buildLabels();

        TextView txtTituloFoto = view.findViewById(R.id.txt_photo_title);
        TextView txtDescripcionFoto = view.findViewById(R.id.txt_photo_description);
        TextView txtBeneficios = view.findViewById(R.id.txt_benefits);
        TextView txtOpcion1 = view.findViewById(R.id.txt_option_1);
        TextView txtOpcion2 = view.findViewById(R.id.txt_option_2);
        TextView txtOpcion3 = view.findViewById(R.id.txt_option_3);
        TextView txtOpcion4 = view.findViewById(R.id.txt_option_4);
        TextView txtBeneficioPif = view.findViewById(R.id.txt_box_title);
        TextView txtEntradasTradicionales = view.findViewById(R.id.txt_box_subtitle);
        TextView txtTituloPrecio = view.findViewById(R.id.txt_price_title);
        TextView txtPrecio = view.findViewById(R.id.txt_price);
        TextView txtNotaPrecio = view.findViewById(R.id.txt_price_footer);
        TextView txtTerminosCondiciones = view.findViewById(R.id.txt_terms);
        TextView txtContratar = view.findViewById(R.id.txt_next_step);
        TextView txtContinuar = view.findViewById(R.id.txt_dismiss);

        txtTituloFoto.setText( cardPromoTexts.getTitle() );
        txtDescripcionFoto.setText( cardPromoTexts.getSubtitle() );
        txtBeneficios.setText( cardPromoTexts.getBenefitsHeader() );

        // Each option: bold leading part, a space when it is present, then the detail text
        StringBuilder sb = new StringBuilder(cardPromoTexts.getCinemaTickets());
        // With the fallback texts, this gives "2 entradas de cine", a space, then the price text,
        // and the bold span covers characters 0 to 18. An empty bold part adds no separator and
        // produces a zero-length span, so the whole line stays regular.
        sb.append( cardPromoTexts.getCinemaTickets().equals( "" ) ? "" : " " ).append(cardPromoTexts.getCinemaPrice());

        SpannableStringBuilder ssbTickets = new SpannableStringBuilder(sb);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ssbTickets.setSpan(styleSpan, 0, cardPromoTexts.getCinemaTickets().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtOpcion1.setText(ssbTickets);

        StringBuilder sbopcion2 = new StringBuilder(cardPromoTexts.getExtendedWarranty())
                .append(cardPromoTexts.getExtendedWarranty().equals( "" ) ? "" : " " )
                .append(cardPromoTexts.getWarrantyDetail());

        SpannableStringBuilder ssbGrantia = new SpannableStringBuilder(sbopcion2);

        styleSpan = new StyleSpan(Typeface.BOLD);
        ssbGrantia.setSpan(styleSpan, 0, cardPromoTexts.getExtendedWarranty().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtOpcion2.setText(ssbGrantia);

        // The third option is the bolded roadside detail, then a space, then the third text, which
        // has no built-in wording and may be empty.
        StringBuilder sbopcion3 = new StringBuilder(cardPromoTexts.getRoadsideDetail())
                .append(cardPromoTexts.getRoadsideDetail().equals( "" ) ? "" : " " )
                .append(cardPromoTexts.getEmptyText());

        SpannableStringBuilder ssbOpcion3 = new SpannableStringBuilder(sbopcion3);

        styleSpan = new StyleSpan(Typeface.BOLD);
        ssbOpcion3.setSpan(styleSpan, 0, cardPromoTexts.getRoadsideDetail().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtOpcion3.setText(ssbOpcion3);

        StringBuilder sbopcion4 = new StringBuilder(cardPromoTexts.getLifeInsurance())
                .append(cardPromoTexts.getLifeInsurance().equals( "" ) ? "" : " " )
                .append(cardPromoTexts.getLifePriceRange());

        SpannableStringBuilder ssbOpcion4 = new SpannableStringBuilder(sbopcion4);

        styleSpan = new StyleSpan(Typeface.BOLD);
        ssbOpcion4.setSpan(styleSpan, 0, cardPromoTexts.getLifeInsurance().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtOpcion4.setText(ssbOpcion4);

        txtBeneficioPif.setText( cardPromoTexts.getFamilyIntro() );
        txtEntradasTradicionales.setText( cardPromoTexts.getCinemaTicketsTraditional() );
        txtTituloPrecio.setText( cardPromoTexts.getPackagePriceLabel() );
        txtNotaPrecio.setText( cardPromoTexts.getTermsNote() );
        txtTerminosCondiciones.setText( "" );
        txtContratar.setText( cardPromoTexts.getStartNowButton() );
        txtContinuar.setText( cardPromoTexts.getLaterButton() );

        // selectTab(1) runs before the listener check, so the tab switches even when no listener
        // was set. The listener receives creditCard, which is null if the fragment had no
        // arguments.
        txtContratar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                ScreenManager.getInstance().selectTab( 1 );

                if (listener != null )
                {
                    actionTaken = true;
                    listener.onAccept( creditCard );
                }
            }
        });

        // The dismiss button reports a cancel through onCancel2, with applyFlag set to true.
        txtContinuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                ScreenManager.getInstance().selectTab( 1 );

                if (listener != null )
                {
                    actionTaken = true;
                    listener.onCancel2(creditCard, true);
                }
            }
        });


        /***
         *
         * Analytics section
         *
         */

        Bundle output = new Bundle();

        // The event keys come from string resources. The values are the fixed screen and step
        // names, the card suffix, the age in years and the displayed price.
        output.putString(getResources().getString(R.string.screen_name_tag), "ModalSegurosModal" );
        output.putString(getResources().getString(R.string.step_tag), "Modal Protección Integral Familiar");

        // Keeps the last four chars only when the subtitle has at least 4: "**** 1234" gives
        // "1234", while a shorter subtitle gives "".
        String cardNumber = creditCard != null && creditCard.getSubtitle().length() >= 4 ? creditCard.getSubtitle().substring(creditCard.getSubtitle().length() - 4) : "";
        output.putString(getResources().getString(R.string.ult_4_dig_tag), cardNumber);
        // String.valueOf turns the years field into text. It gives an empty string when
        // setAgeRange was not called before the view was created.
        output.putString(getResources().getString(R.string.rango_edad_pif_tag), String.valueOf(ageRange != null ? ageRange.years : ""));

        if ( option == 2 )
        {
            txtPrecio.setText( cardPromoTexts.getPrice99() );
        }
        else
        {
            txtPrecio.setText( cardPromoTexts.getPrice149() );
        }

        // The price is set just above and read back here, so the event carries exactly the text
        // shown on screen.
        output.putString(getResources().getString(R.string.valor_linea_credito_tag), txtPrecio.getText().toString());

        // Publishing happens in initViews, so every time the view is created again, for example on
        // return from the back stack, another event is sent.
        LiverpoolAnalytics.publish(getResources().getString(R.string.mi_credito_pif_modal_tag), output, ShoppingAppApplication.getAppContext());

    }

    /**
     * Starts from a new text holder and sets only the fields whose keys appear in the parsed label
     * list.
     */
    private CardPromoTexts buildLabels()
    {
        CardPromoTexts cardPromoTexts = new CardPromoTexts();

        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        boolean existLabels = propertiesManager.hasProperty( PropertiesManager.PropertyKey.LabelsCardApplyV2 );

        if (existLabels)
        {
            String jsonLabels = propertiesManager.getProperty( PropertiesManager.PropertyKey.LabelsCardApplyV2 );
            // A malformed JSON string makes Gson throw, and the exception propagates out of
            // buildLabels and initViews.
            labelCredit = new Gson().fromJson(jsonLabels, LabelCreditDto.class);
        }

        // A null anywhere in this chain skips the loop and returns the holder with none of its
        // setters called.
        if ( labelCredit != null && labelCredit.getData() != null && labelCredit.getData().getData() != null )
        {
            for ( int index = 0; index < labelCredit.getData().getData().size(); index++ )
            {
                // Null entries and entries with an empty key are skipped. Keys that match no case
                // fall through the switch with no effect.
                if ( ( labelCredit.getData().getData().get( index ) != null ) && ( ! TextUtils.isEmpty( labelCredit.getData().getData().get(index).getLabelKey() ) ) )
                {
                    String labelKey = labelCredit.getData().getData().get(index).getLabelKey();
                    // Every CRLF pair is removed from the value. An empty or null value becomes
                    // "", so the built-in text in the switch applies.
                    String labelValue = TextUtils.isEmpty(labelCredit.getData().getData().get(index).getLabelValue() ) ? "" : labelCredit.getData().getData().get(index).getLabelValue().replace("\r\n", "");

                    // Labels missing from the remote config fall back to built-in texts
                    switch (labelKey)
                    {
                        // The built-in text is used only when the key is present with an empty
                        // value. A key absent from the list leaves its field as the holder's
                        // constructor set it.
                        case "CARD_APPLY_V2_PIF_TITLE_REDESING":

                            cardPromoTexts.setTitle( TextUtils.isEmpty( labelValue ) ? "Tu tarjeta Contoso tiene más beneficios" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_SUBTITLE_REDESING":

                            cardPromoTexts.setSubtitle( TextUtils.isEmpty( labelValue ) ? "Aprovechalos y ahorra desde el primer día:" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BENEFITS_REDESING":

                            cardPromoTexts.setBenefitsHeader( TextUtils.isEmpty( labelValue ) ? "Algunos beneficios del programa son:" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_1_REDESING":

                            cardPromoTexts.setCinemaPrice( TextUtils.isEmpty( labelValue ) ? "al mes por $30.00 MXN" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_2_REDESING":

                            cardPromoTexts.setWarrantyDetail( TextUtils.isEmpty( labelValue ) ? "en tus artículos comprados con las tarjetas Contoso." : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_3_REDESING":

                            // Unlike the other cases, this text has no built-in wording and stays
                            // empty when the value is empty.
                            cardPromoTexts.setEmptyText( TextUtils.isEmpty( labelValue ) ? "" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_4_REDESING":

                            cardPromoTexts.setLifePriceRange( TextUtils.isEmpty( labelValue ) ? "desde $ 240.00 MXN hasta $ 840.00 MXN" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_1_BOLD_REDESING":

                            cardPromoTexts.setCinemaTickets( TextUtils.isEmpty( labelValue ) ? "2 entradas de cine" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_2_BOLD_REDESING":

                            cardPromoTexts.setExtendedWarranty( TextUtils.isEmpty( labelValue ) ? "1 año de garantía adicional" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_3_BOLD_REDESING":

                            cardPromoTexts.setRoadsideDetail( TextUtils.isEmpty( labelValue ) ? "Ambulancia, grúas, gasolina, cerrajero y descuentos en consultas." : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_OPT_TEXT_4_BOLD_REDESING":

                            cardPromoTexts.setLifeInsurance( TextUtils.isEmpty( labelValue ) ? "Seguro de vida" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BOX_TITLE_REDESING":

                            cardPromoTexts.setFamilyIntro( TextUtils.isEmpty( labelValue ) ? "Si contratas hoy Protección Integral Familiar te regalamos:" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BOX_SUBTITLE_REDESING":

                            cardPromoTexts.setCinemaTicketsTraditional( TextUtils.isEmpty( labelValue ) ? "2 entradas al cine tradicionales" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BOX_PRICE_TITLE_REDESING":

                            cardPromoTexts.setPackagePriceLabel( TextUtils.isEmpty( labelValue ) ? "Todo esto desde:" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BOX_PRICE_SUBTITLE_1_REDESING":

                            // price99 and price149 feed the option-dependent price line in
                            // initViews.
                            cardPromoTexts.setPrice99( TextUtils.isEmpty( labelValue ) ? "$99.00 MXN al mes" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BOX_PRICE_SUBTITLE_2_REDESING":

                            cardPromoTexts.setPrice149( TextUtils.isEmpty( labelValue ) ? "$149.00 MXN al mes" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BOX_PRICE_FOOTER_REDESING":

                            cardPromoTexts.setTermsNote( TextUtils.isEmpty( labelValue ) ? "* Consulta condiciones generales" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_TERMS_REDESING":

                            cardPromoTexts.setAllBenefitsText( TextUtils.isEmpty( labelValue ) ? "todos los beneficios de Protección Integral Familiar." : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_TERMS_LINK_REDESING":

                            cardPromoTexts.setLearnMoreLink( TextUtils.isEmpty( labelValue ) ? "Conoce aquí" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BUTTON_ACCEPT_REDESING":

                            cardPromoTexts.setStartNowButton( TextUtils.isEmpty( labelValue ) ? "Comienza ahora" : labelValue );

                            break;

                        case "CARD_APPLY_V2_PIF_BUTTON_CANCEL_REDESING":

                            cardPromoTexts.setLaterButton( TextUtils.isEmpty( labelValue ) ? "En otro momento" : labelValue );

                            break;
                    }
                }
            }
        }

        return cardPromoTexts;
    }

    public PifFragment() {
        // Required empty public constructor
    }

    /**
     * CreditOptions is stored as a Parcelable, so it is kept along with the option code when the
     * fragment is re-created.
     */
    public static PifFragment newInstance( CreditOptions opcionCredito, int option )
    {
        PifFragment fragment = new PifFragment();
        Bundle args = new Bundle();
        args.putParcelable(argCardKey, opcionCredito);
        args.putInt( argOptionKey, option);
        fragment.setArguments( args );

        return fragment;

    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        // Without arguments, creditCard stays null and option stays 0, which selects the 149
        // price.
        if (getArguments() != null)
        {
            creditCard = getArguments().getParcelable( argCardKey );
            option = getArguments().getInt( argOptionKey );
        }
    }

    /**
     * A new view is inflated on every call, so initViews and its analytics event run on each view
     * creation.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_seguros_pif, container, false);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Clearing the listener on detach stops the fragment from calling back into a host it no
        // longer belongs to. A reattached fragment needs setListener to be called again.
        if (listener != null)
        {
            listener = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Each resume hides the bottom navigation and sets a custom header titled with the
        // pif_title string from remote config.
        showBottomNavigation( false );

        interactionListener.initCustomHeader( false, true, false, false, false,
                AppSession.getInstance().getRemoteConfig().getString(R.string.pif_title), false);

    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        initViews( view );
    }

    /**
     * Must be called before onViewCreated to affect the analytics age; later calls only change the
     * field.
     */
    public void setAgeRange( CreditCardPresenter.DateDifference ageRange )
    {
        this.ageRange = ageRange;
    }

    public void setListener( PifActionListener listener )
    {
        this.listener = listener;
    }

    /**
     * The tab callbacks are empty; the fragment responds only to the regular fragment lifecycle.
     */
    @Override
    public void onTabFragmentPresented( TabFragmentHost.TabPresentEvent event )
    {

    }

    @Override
    public void onTabFragmentDismissed( TabFragmentHost.TabDismissEvent event )
    {

    }

    @Override
    public View onSaveTabFragmentInstance( Bundle outState )
    {
        // Returns null, so the tab host gets no saved view from this fragment.
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance( Bundle savedInstance )
    {

    }
}
