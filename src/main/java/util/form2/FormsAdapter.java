/*
 * Builds a scrollable form in which each Section becomes one list item whose rows are inflated
 * from its Field types. Every row appends a FormsBo to the shared formItems list, holding the
 * field id, current value, required flag, view and error message. Pickers, switches, segmented
 * buttons, date rows and focus changes write values into formItems through setFormValue.
 * validateForm rereads the text views, marks errors and focuses the first failing row. Several
 * methods read formItems at fixed indexes (5, 6, 7, 9), so what they see depends on the order in
 * which rows were bound. The host supplies picker options and listeners through setters; options
 * are read when a picker opens, while the two rules shape rows when they are built.
 */
package util.form2;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Section;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.addcard.AddCardFragment;
import util.address4.AddNewDeliveryAddressFragment;
import util.adapters.CardListAdapter;
import util.adapters.StringListAdapter;
import util.config.FirebaseManager;
import util.form.FormsBo;
import util.navigation2.PropertiesManager;
import util.ui.SelectionDialog;

public class FormsAdapter extends RecyclerView.Adapter<FormsAdapter.FieldViewHolder> {
    /**
     * Written by DatePickerClickListener just before a picker opens; it is null when the row's
     * text couldn't be parsed.
     */
    Calendar calendar;
    /**
     * These ids are compared with Field.getId(), mostly ignoring case, to attach extra behaviour
     * to particular text and picker rows.
     */
    public static String STATE_FIELD_ID = "txtEstado";
    public static String ZIP_FIELD_ID = "txtCP";
    public static String POSTAL_CODE_FIELD_ID = "postalCode";
    public static String NEIGHBORHOOD_FIELD_ID = "txtColonia";
    public static String COUNTRY_FIELD_ID = "txtPais";
    public static String OTHER_NEIGHBORHOOD_FIELD_ID = "txtColoniaOtra";
    public static String CARD_NUMBER_FIELD_ID = "txtNumeroTarjeta";
    /**
     * Two-character prefixes that the phone text watcher wraps in parentheses as soon as they are
     * typed.
     */
    private static  String CITY_CODE_CDMX = "55";
    private static  String CITY_CODE_MONTERREY = "81";
    private static  String CITY_CODE_GUADALAJARA = "33";
    private List<Section> sections;
    /**
     * Holds one entry per bound row, appended in bind order. Code that reads fixed positions, such
     * as index 5 compared with CommonUtils.countries or index 6 compared with a typed zip code,
     * depends on this order.
     */
    public List<FormsBo> formItems = new ArrayList<>();
    /**
     * Captured from the neighborhood edit text when that row is built; a later neighborhood row
     * replaces it.
     */
    public KeyListener keyListener = null;
    /**
     * directSwitchRule hides one switch and prefills or hides name rows. tarjetaSwitchRule hides
     * another switch and selects creditCardNames in the card picker.
     */
    private boolean directSwitchRule = false, tarjetaSwitchRule=false;
    /**
     * Read when the card picker opens; it matters only while tarjetaSwitchRule is false, and then
     * it selects storeCardNames instead of cardNames.
     */
    private boolean altCardsMode = false;
    private String[] municipalityOptions, neighborhoodOptions, stateOptions;
    /**
     * One value shared by every picker; each selection overwrites it, whichever picker made it.
     */
    private String selectedValue;
    /**
     * Scratch text shared by every text watcher of this adapter, not kept per row.
     */
    private String previousText;
    public ZipCodeListener zipCodeListener;
    public CountrySelectedListener countrySelectedListener;
    public PostalCodeErrorListener postalCodeErrorListener;
    public AddressChangeListener addressChangeListener;
    public CardNumberListener cardNumberListener;
    public CountryListener countryListener;
    public CardTypeListener cardTypeListener;
    public LinearLayout otherNeighborhoodLayout;
    /**
     * Gates notifyAddressChange. It stays false until the host calls setCallbacksEnabled(true).
     */
    private boolean callbacksEnabled = false;
    public SectionsDoneListener sectionsDoneListener;

    /**
     * The list reference is kept, not copied. The two rules affect rows when they are built, so
     * changing them after binding only reaches rows bound later.
     */
    public FormsAdapter(List<Section> sections, boolean directRule, boolean tarjetaRule) {
        this.sections = sections;
        this.directSwitchRule = directRule;
        this.tarjetaSwitchRule = tarjetaRule;
    }

    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_forms_list, viewGroup, false);
        return new FieldViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FieldViewHolder holder, final int position) {
        String log = "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "]";

        // Rows are appended to itemLayout and formItems here. A holder already showing this
        // section is left as it is; otherwise its earlier views and entries are removed first.
        Section section = sections.get(position);
        // The comparison is by identity, so a different Section object with the same content is
        // rebuilt.
        if (holder.boundSection == section) {
            return;
        }
        // This has to run before rows are added; otherwise a recycled holder would leave the old
        // section's entries in formItems next to the new ones.
        removeRows(holder.itemLayout);
        holder.boundSection = section;

        // The header is inflated without a parent and then added to the item layout. The same
        // pattern is used by every row builder below.
        View sectionHeaderView = LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_titulo, null);
        ((TextView) sectionHeaderView.findViewById(R.id.titulo_form)).setText(section.getTitulo());
        TextView subtitle= ((TextView) sectionHeaderView.findViewById(R.id.sub_titulo_Form));
        subtitle.setText(section.getSubtitulo());
        subtitle.setTextColor(ContextCompat.getColor(holder.itemLayout.getContext(), net.quarerio.pif.R.color.red));
        holder.itemLayout.addView(sectionHeaderView);
        // A tipoCampo with no case adds neither a view nor a formItems entry, which shifts the
        // positions of all later entries.
        for (Field field : section.getFields()) {
            switch (field.getTipoCampo()) {
                case "labelRow":
                    addLabelRow(holder, field);
                    break;
                // The four picker types share one builder, which branches on tipoCampo again when
                // clicked.
                case "PickerCreditCards":

                case "PickerCountries":

                case "PickerStates":

                case "PickerNeighborhoods":
                    addPickerRow(holder, field);
                    break;
                case "TextFloatLabelRow":
                    addTextFloatRow(holder, field);
                    break;
                case "switches":
                    addSwitchRow(holder, field);
                    break;
                case "SegmentedRow":
                    addSegmentedRow(holder, field);
                    break;
                case "DateInlineRow":
                    addDateRow(holder, field);
                    break;
                case "Button":
                    addButtonRow(holder, field);
                    break;
                case "CustomButton":
                    addCustomButtonRow(holder, field);
                    break;
            }
        }
        // Fires when the last position binds a new section. Because of the early return above,
        // rebinding the same section to the same holder doesn't fire it again.
        if ((sectionsDoneListener != null)&&(sections.size()>0)&&(sections.size()-1==position)){
            sectionsDoneListener.onSectionsComplete();
        }
    }


    /**
     * Walks up the parent chain of each entry's view and drops the entries whose view sits inside
     * this layout, then empties the layout. Example: a text row stores its TextInputLayout, whose
     * ancestors reach itemLayout, so that entry is removed, while entries of other holders stay.
     */
    private void removeRows(LinearLayout layout) {
        Iterator<FormsBo> iterator = formItems.iterator();
        while (iterator.hasNext()) {
            Object view = iterator.next().getView();
            // The walk stops when getParent() returns a non-View or null. Views that are detached
            // or belong elsewhere therefore never equal layout and are kept.
            while (view instanceof View && view != layout) {
                view = ((View) view).getParent();
            }
            if (view == layout) {
                iterator.remove();
            }
        }
        layout.removeAllViews();
    }

    private void addLabelRow(final FieldViewHolder holder, Field field) {

        LinearLayout adressTitle = (LinearLayout) LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_label, null);
        ((TextView) adressTitle.findViewById(R.id.formsLabel)).setText(field.getTitulo());
        // Label rows take a slot in formItems with required false and an empty value, so
        // validateForm never flags them.
        formItems.add(new FormsBo("", field.getId(), false, adressTitle, ""));
        holder.itemLayout.addView(adressTitle);


    }



    private void addPickerRow(final FieldViewHolder holder, final Field field) {

        View sectionHeaderView = LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_picker, null);

        TextInputLayout formInputLayout = sectionHeaderView.findViewById(R.id.form_input_picker_layout);
        // The row starts with its error hidden; a later selection also clears it.
        formInputLayout.setErrorEnabled(false);
        formInputLayout.setError(null);

        TextView title = sectionHeaderView.findViewById(R.id.picker_title_form);
        title.setText(field.getTitulo());

        final TextView body = sectionHeaderView.findViewById(R.id.picker_form);
        String valorFinal = "";
        // The country picker shows and stores the default country at once. setFormValue runs
        // before this row's entry exists, so the entry's initial value comes from valorFinal when
        // the entry is added below.
        if (field.getTipoCampo().equalsIgnoreCase("PickerCountries"))
        {
            body.setText(CommonUtils.getStringSafe(R.string.default_country));

            setFormValue(CommonUtils.getStringSafe(R.string.default_country),field.getId());
            valorFinal=CommonUtils.getStringSafe(R.string.default_country);
        }
        else
        {
            // Other pickers show placeholder text while their stored value stays empty.
            body.setText(CommonUtils.getStringSafe(R.string.txt_option_card));
        }



        // The option list is rebuilt on every click, so options set after binding take effect at
        // the next tap.
        sectionHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List items = new ArrayList<>();
                String titleCreditCards;
                switch (field.getTipoCampo()) {
                    case "PickerCreditCards":
                        titleCreditCards = CommonUtils.getStringSafe(R.string.title_cards);
                        // Options are chosen at click time: tarjetaSwitchRule gives
                        // creditCardNames; otherwise altCardsMode gives storeCardNames, else
                        // cardNames.
                        final String[] cardOptions = tarjetaSwitchRule?AppConstants.creditCardNames:altCardsMode?AppConstants.storeCardNames:AppConstants.cardNames;
                        final int type2 = CommonUtils.typeTwo;
                        items = new ArrayList<>();
                        items = Arrays.asList(cardOptions);
                        break;
                    case "PickerCountries":
                        final String titleCountry = CommonUtils.getStringSafe(R.string.country);
                        // Country names are collected from the display names of all available
                        // locales, so their language follows the default locale. Blank names are
                        // skipped, duplicates are removed and the result is sorted.
                        Locale[] locales = Locale.getAvailableLocales();
                        ArrayList<String> countries = new ArrayList<String>();
                        for (Locale locale : locales) {
                            String country = locale.getDisplayCountry();
                            if (country.trim().length() > 0 && !countries.contains(country)) {
                                countries.add(country);
                            }
                        }
                        Log.e("TOTAL PAISES", "PAISES: " + countries.size());
                        Collections.sort(countries);
                        final String[] langArr = countries.toArray(new String[countries.size()]);
                        final int type3alt = CommonUtils.typeThreeAlt;
                        items = Arrays.asList(langArr);
                        break;
                    case "PickerStates":
                        final String titleStates = CommonUtils.getStringSafe(R.string.title_states);
                        final int type4 = CommonUtils.typeFour;
                        items = new ArrayList<>();
                        // While the host hasn't supplied options yet, the dialog opens with an
                        // empty list.
                        if (stateOptions != null) {
                            items = Arrays.asList(stateOptions);
                        }
                        break;
                    case "PickerNeighborhoods":
                        titleCreditCards = CommonUtils.getStringSafe(R.string.title_neighborhood);
                        final int type3 = CommonUtils.typeThree;
                        items = new ArrayList<>();
                        if (neighborhoodOptions != null) {
                            items = Arrays.asList(neighborhoodOptions);
                        }
                        break;
                }


                // Card pickers use CardListAdapter with card_list_item; every other picker uses
                // StringListAdapter.
                ArrayAdapter<?> adapter = (field.getTipoCampo().equalsIgnoreCase("PickerCreditCards"))?new CardListAdapter(body.getContext(), R.layout.card_list_item, items):new StringListAdapter(body.getContext(), R.layout.generic_list_item, items);
                SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
                    @Override
                    public void onSelected(SelectionDialog.Selection selection, int position) {
                        // A selection without a product name changes nothing.
                        if (selection.getProductName() != null) {
                            String log = " value_ " + selection.getProductName() + " / type_ " + selection.getValue() + " - " + field.getTipoCampo();
                            selectedValue = selection.getValue();
                            setFormValue(selection.getProductName(), field.getId());
                            body.setText(selection.getProductName());
                            if (field.getTipoCampo().equals("PickerCreditCards") && cardTypeListener != null){
                                // The card type is derived from the displayed name: any name
                                // containing "American Express" reports "AMEX", and every other
                                // name reports "OTHER".
                                if (selection.getProductName().contains("American Express")) {
                                    cardTypeListener.onCardTypeChosen("AMEX");
                                } else {
                                    cardTypeListener.onCardTypeChosen("OTHER");
                                }
                            }
                            // Choosing the other-neighborhood entry reveals the hidden row and
                            // makes it required. setFieldRequired also resets its stored value to
                            // "".
                            if (selection.getProductName().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood)) &&
                            otherNeighborhoodLayout!= null) {
                                otherNeighborhoodLayout.setVisibility(View.VISIBLE);
                                setFieldRequired(true, OTHER_NEIGHBORHOOD_FIELD_ID);
                            }
                            if (field.getTipoCampo().equalsIgnoreCase("PickerCountries") && countryListener != null) {
                                countryListener.onCountryChosen(selection.getProductName());
                            }
                            formInputLayout.setError(null);
                        }
                    }
                };
                SelectionDialog dialog = new SelectionDialog();
                dialog.setContext(body.getContext());
                dialog.setListener(listener);
                dialog.setAdapter(adapter);
                dialog.show();


            }
        });
        holder.itemLayout.addView(sectionHeaderView);
        // The stored view is the whole row, not a TextInputLayout. validateForm sets errors only
        // on TextInputLayout views, so an empty required picker doesn't make it return false.
        formItems.add(new FormsBo(valorFinal, field.getId(), field.getValidation().getRequerido(), sectionHeaderView, field.getValidation().getErrorMessage()));

    }

    private void addSegmentedRow(final FieldViewHolder holder, final Field field) {
        LinearLayout sectionHeaderView = (LinearLayout) LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_segmented, null);
        ((TextView) sectionHeaderView.findViewById(R.id.title_segmented)).setText(field.getTitulo());
        holder.itemLayout.addView(sectionHeaderView);
        final RadioGroup segmented = sectionHeaderView.findViewById(R.id.radio_segmented);
        final RadioButton button1 = sectionHeaderView.findViewById(R.id.radio_one),
                button2 = sectionHeaderView.findViewById(R.id.radio_two);
        // At least two valores are needed; with fewer, get(1) throws while the row is built.
        button1.setText(field.getValores().get(0).getLabel());
        button2.setText(field.getValores().get(1).getLabel());
        // The checked button's contenido becomes the stored value. The checked button turns white
        // and the other one turns rosaLiverpool.
        segmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.radio_one) {
                    setFormValue(field.getValores().get(0).getContenido(),field.getId());
                    button2.setTextColor(ContextCompat.getColor(holder.itemLayout.getContext(), R.color.rosaLiverpool));
                    button1.setTextColor(ContextCompat.getColor(holder.itemLayout.getContext(), R.color.white));
                } else if (id == R.id.radio_two) {
                    setFormValue(field.getValores().get(1).getContenido(),field.getId());
                    button1.setTextColor(ContextCompat.getColor(holder.itemLayout.getContext(), R.color.rosaLiverpool));
                    button2.setTextColor(ContextCompat.getColor(holder.itemLayout.getContext(), R.color.white));
                }
            }
        });
        // The RadioGroup is stored as the view, and the value stays "" until a button is checked.
        formItems.add(new FormsBo("", field.getId(), field.getValidation().getRequerido(), segmented, field.getValidation().getErrorMessage()));
    }


    private void addSwitchRow(final FieldViewHolder holder, final Field field) {
        LinearLayout sectionHeaderView = (LinearLayout) LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_switches, null);
        Switch aSwitch = sectionHeaderView.findViewById(R.id.switch_form);
        field.toString();
        aSwitch.setText(field.getTitulo());
        // The stored value is the string_true or string_false resource text, not a boolean.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setFormValue(CommonUtils.getStringSafe(R.string.string_true),field.getId());
                } else {
                    setFormValue(CommonUtils.getStringSafe(R.string.string_false),field.getId());
                }
            }
        });
        // The entry starts as string_false, so an untouched switch already holds a non-empty
        // value.
        formItems.add(new FormsBo(CommonUtils.getStringSafe(R.string.string_false), field.getId(), field.getValidation().getRequerido(), sectionHeaderView, field.getValidation().getErrorMessage()));
        // When both rules are on, tarjetaVisibility runs second and its result wins. For example,
        // "swtDirecPredert" is first set GONE and then VISIBLE.
        if (directSwitchRule) {
            sectionHeaderView.setVisibility(directVisibility(field.getId(), aSwitch));
        }
        if (tarjetaSwitchRule) {
            sectionHeaderView.setVisibility(tarjetaVisibility(field.getId()));
        }

        holder.itemLayout.addView(sectionHeaderView);
    }

    public void addTextFloatRow(final FieldViewHolder holder, final Field field) {
        String log = "addTextFloatLabelRow() called with: holder = [" + holder + "], field = [" + field + "]";

        LinearLayout sectionHeaderView = (LinearLayout) LayoutInflater.
                from(holder.itemLayout.getContext()).inflate(R.layout.forms_text_float, null);
        final TextInputLayout textInputLayout = sectionHeaderView.findViewById(R.id.form_input_layout);
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);

        final TextInputEditText editText = sectionHeaderView.findViewById(R.id.form_input);

        // The tag holds the field id so that neighborhoodClickListener knows which entry to
        // update; tapping this field opens the neighborhood picker.
        if (field.getId().equalsIgnoreCase(NEIGHBORHOOD_FIELD_ID)){
            String colonyLog = "addTextFloatLabelRow: Id equals COLONIA " + field.getId();
            keyListener = editText.getKeyListener();
            editText.setTag(field.getId());


            editText.setOnClickListener(neighborhoodClickListener);

        }
        // The state list is chosen at click time: if the value at formItems index 5 equals
        // CommonUtils.countries[1], guatemalaStates is used, otherwise mexicoStates. With fewer
        // than six entries, get(5) throws.
        if (field.getId().equalsIgnoreCase(STATE_FIELD_ID)) {
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showKeyboard();

                    final String titleStates = CommonUtils.getStringSafe(R.string.title_states);
                    final int type4 = CommonUtils.typeFour;


                    if (selectedValue == null || selectedValue == "") {
                        selectedValue = CommonUtils.mexicoStates[0];  //Default value
                    }

                    List items = new ArrayList<>();
                    if (formItems.get(5).getValue().equals(CommonUtils.countries[1])) {
                        items = Arrays.asList(CommonUtils.guatemalaStates);
                    }
                    else {
                        items = Arrays.asList(CommonUtils.mexicoStates);
                    }

                    ArrayAdapter<?> adapter = new StringListAdapter(editText.getContext(), R.layout.generic_list_item, items);
                    SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
                        @Override
                        public void onSelected(SelectionDialog.Selection selection, int position) {
                            String log = " value_ " + selection.getProductName() + " / type_ " + selection.getValue() + " - estado " + field.getId();
                            if (selection.getProductName() != null) {
                                selectedValue = selection.getValue();
                                setFormValue(selection.getProductName(), field.getId());
                                editText.setText(selection.getProductName());
                                // The state name is passed as the city argument;
                                // notifyAddressChange turns it into a two-digit position code.
                                notifyAddressChange("munipos",selection.getProductName(),null,null);
                            }
                        }
                    };
                    SelectionDialog dialog = new SelectionDialog();
                    dialog.setContext(editText.getContext());
                    dialog.setListener(listener);
                    dialog.setAdapter(adapter);
                    dialog.show();

                }
            });
        }
        else {
            field.getId().toString();
        }
        // Disabled fields get one fixed character-class pattern for both full and on-change
        // checks. It replaces the server's patterns on the shared Field, and validateForm later
        // reads that same Field.
        if(!field.getEnabled()){
            field.getValidation().setRegex("^[A-Z0a-zÁÉÍÓÚÜáéíóúüñÑ0-9 /]+$");
            field.getValidation().setRegexOnChange("^[A-Z0a-zÁÉÍÓÚÜáéíóúüñÑ0-9 /]+$");
        }
        // The card number row only reports its full text after each change. It gets neither the
        // on-change filter nor the focus validation of the last branch.
        if (field.getId().equalsIgnoreCase(CARD_NUMBER_FIELD_ID)){
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (cardNumberListener != null) cardNumberListener.onCardNumberChanged(editable.toString());
                }
            });
        }
        else if (field.getId().equalsIgnoreCase(COUNTRY_FIELD_ID)){
            if (FirebaseManager.getInstance().isSaleGuatemala()) {
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final String titleCountry = CommonUtils.getStringSafe(R.string.countries);
                        final int type3alt = CommonUtils.typeThreeAlt;


                        if (selectedValue == null || selectedValue == "") {
                            selectedValue = CommonUtils.countries[0];  //Default value
                        }

                        List items = new ArrayList<>();
                        items = Arrays.asList(CommonUtils.countries);

                        ArrayAdapter<?> adapter = new StringListAdapter(editText.getContext(), R.layout.generic_list_item, items);
                        SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
                            @Override
                            public void onSelected(SelectionDialog.Selection selection, int position) {
                                String log = " value_ " + selection.getProductName() + " / type_ " + selection.getValue() + " - pais " + field.getId();
                                if (selection.getProductName() != null) {
                                    selectedValue = selection.getValue();
                                    setFormValue(selection.getProductName(), field.getId());
                                    editText.setText(selection.getProductName());
                                    // Both listeners are called without null checks, so the host
                                    // must set them before a country can be picked.
                                    postalCodeErrorListener.onPostalCodeError();
                                    countrySelectedListener.onCountrySelected();
                                }
                            }
                        };
                        SelectionDialog dialog = new SelectionDialog();
                        dialog.setContext(editText.getContext());
                        dialog.setListener(listener);
                        dialog.setAdapter(adapter);
                        dialog.show();
                    }
                });
            }   //fin if saleGuatemala
            else {
                editText.setText(CommonUtils.getStringSafe(R.string.default_country));
            }
        }
        else {
            // Both names read getRegex(). onChangePattern therefore uses getRegexOnChange() when
            // present and falls back to the full-text regex.
            final String regexString = field.getValidation().getRegex(), regexOnChange = field.getValidation().getRegex();
            final String regex;
            if (field.getValidation().getRegexOnChange() != null) {
                regex = field.getValidation().getRegexOnChange();
            }
            else {
                regex = regexOnChange;
            }
            // Pattern.compile throws on a null or invalid regex, so every text row reaching this
            // branch needs a regex from the server or from the disabled-field rule above.
            final Pattern pattern = Pattern.compile(regexString);
            final Pattern onChangePattern = Pattern.compile(regex);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    previousText = s.toString();

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    try {
                        // Only the last character is tested against the whole on-change pattern.
                        // If it fails, that character is dropped and the cursor moves to the end.
                        // Example: with ^[0-9]+$, typing "12a" leaves "12". The setText call
                        // re-enters this watcher, and the shortened text passes.
                        if (charSequence.length() > 0 && !matchesPattern(onChangePattern, String.valueOf(charSequence.charAt(charSequence.length() - 1))) && !charSequence.toString().equalsIgnoreCase("")) {
                            previousText = editText.getText().toString();
                            if (previousText.length() > 1) {
                                previousText = previousText.substring(0, previousText.length() - 1);
                            } else {
                                previousText = "";
                            }
                            editText.setText(previousText);
                            editText.setSelection(editText.getText().length());
                        } else  {

                            String test = editText.getText().toString();
                            // Handles a single-character deletion in a short bracketed phone
                            // number. Example: "(55)" loses ")" and becomes "(55"; the parentheses
                            // are stripped to "55" and one more character is dropped, leaving "5".
                            if ((test.length() == 4 || test.length() == 3 )&& test.contains("(")&& (before == 1 && count == 0)&&
                                    (field.getId().equalsIgnoreCase("txtTelefonoParticular") ||
                                    field.getId().equalsIgnoreCase("txtTelefonoOficina")||
                                    field.getId().equalsIgnoreCase("particularPhoneNumber")||
                                    field.getId().equalsIgnoreCase("bussinessPhoneNumber"))){
                                String trim = test.replace("(", "").replace(")","");
                                previousText=trim;
                                previousText = previousText.substring(0, previousText.length() - 1);
                                editText.setText(previousText);
                                editText.setSelection(editText.getText().length());
                                return;
                            }


                            // At two or three characters in a phone row, a 55, 81 or 33 prefix, or
                            // any three-character text, is wrapped in parentheses unless index 5
                            // holds CommonUtils.countries[1]. Example: typing 5, 5 gives "(55)",
                            // and typing 664 gives "(664)".
                            if ((field.getId().equalsIgnoreCase("txtTelefonoParticular") ||
                                    field.getId().equalsIgnoreCase("txtTelefonoOficina")||
                                    field.getId().equalsIgnoreCase("particularPhoneNumber")||
                                    field.getId().equalsIgnoreCase("bussinessPhoneNumber")) &&
                                    (charSequence.toString().length() == 2 || charSequence.toString().length() == 3)) {
                                previousText = charSequence.toString();
                                if (formItems.get(5) != null && !formItems.get(5).getValue().equals(CommonUtils.countries[1]) && (previousText.equalsIgnoreCase(CITY_CODE_CDMX) ||
                                        previousText.equalsIgnoreCase(CITY_CODE_MONTERREY) || previousText.equalsIgnoreCase(CITY_CODE_GUADALAJARA))) {
                                    editText.setText("(" + previousText + ")");
                                    editText.setSelection(editText.getText().length());
                                }
                                else if (formItems.get(5) != null && (!formItems.get(5).getValue().equals(CommonUtils.countries[1]) && charSequence.toString().length() == 3)) {
                                    editText.setText("(" + previousText + ")");
                                    editText.setSelection(editText.getText().length());
                                }
                            }

                            // At eight characters a space is appended, so "(55)1234" becomes
                            // "(55)1234 " before the remaining digits are typed.
                            if ((field.getId().equalsIgnoreCase("txtTelefonoParticular") ||
                                    field.getId().equalsIgnoreCase("txtTelefonoOficina") ||
                                    field.getId().equalsIgnoreCase("particularPhoneNumber") ||
                                    field.getId().equalsIgnoreCase("bussinessPhoneNumber"))&&(charSequence.toString().length() == 8)){

                                previousText = charSequence.toString();
                                if (formItems.get(5) != null && !formItems.get(5).getValue().equals(CommonUtils.countries[1])) {
                                    editText.setText(previousText + " ");
                                }
                                editText.setSelection(editText.getText().length());
                            }
                            // When a single deletion leaves eight characters that include a
                            // parenthesis, one more trailing character is cut from the text this
                            // call received.
                            if(charSequence.toString().length() == 8 && test.contains("(")&& (before == 1 && count == 0)&&
                                    (field.getId().equalsIgnoreCase("txtTelefonoParticular") ||
                                            field.getId().equalsIgnoreCase("txtTelefonoOficina")||
                                            field.getId().equalsIgnoreCase("particularPhoneNumber")||
                                            field.getId().equalsIgnoreCase("bussinessPhoneNumber"))){
                                previousText = charSequence.toString();
                                previousText = previousText.substring(0, previousText.length() - 1);
                                editText.setText(previousText);
                                editText.setSelection(editText.getText().length());
                            }

                        }
                    }
                        catch(Exception e){
                            e.printStackTrace();
                        }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Zip lookups happen only for zip or postal-code rows and only while a
                    // zipCodeListener is set.
                    previousText = editText.getText().toString();
                    if (field.getId().equalsIgnoreCase(ZIP_FIELD_ID) || field.getId().equalsIgnoreCase(POSTAL_CODE_FIELD_ID)){
                        if (zipCodeListener != null) {
                            try {
                                // There are three paths. First, index 5 or the entry at
                                // AddCardFragment.LAST_NAME_INDEX holds countries[0] and the text
                                // has five characters. Second, index 5 holds countries[1] and the
                                // text has fewer than 11 characters, which reports on each change.
                                // Third, no entry is named txtPais and the text has five
                                // characters.
                                if (((formItems.get(5) != null && formItems.get(5).getValue().equals(CommonUtils.countries[0])) ||
                                        (formItems.get(AddCardFragment.LAST_NAME_INDEX) != null && formItems.get(AddCardFragment.LAST_NAME_INDEX).getValue().equals(CommonUtils.countries[0])))&&
                                        (previousText.length() == 5))
                                {
                                    // "00000" is rejected: the text is cleared and the zip error
                                    // is shown instead of a lookup.
                                    if (previousText.equalsIgnoreCase("00000")) {
                                            editText.setText("");
                                            textInputLayout.setErrorEnabled(true);
                                            textInputLayout.setError(CommonUtils.getStringSafe(R.string.manage_cards_error_cp));
                                    }
                                    else
                                    {
                                        // The listener is skipped when the typed code equals the
                                        // value at index 6. Example: if index 6 already holds
                                        // "06600", typing "06600" again triggers no lookup.
                                        if (formItems.get(6).getValue()==null||!formItems.get(6).getValue().equals(previousText)){
                                            zipCodeListener.onZipCodeChanged(previousText);
                                        }
                                    }
                                }
                                else if ((formItems.get(5).getValue().equals(CommonUtils.countries[1])) &&
                                        (previousText.length() < 11) &&
                                        (formItems.get(6).getValue()==null||!formItems.get(6).getValue().equals(previousText)))
                                {
                                    zipCodeListener.onZipCodeChanged(previousText);
                                }
                                else if ((!isCountryFieldMissing()) && (previousText.length() == 5))
                                {
                                    if (previousText.equalsIgnoreCase("00000")) {
                                        editText.setText("");
                                        textInputLayout.setErrorEnabled(true);
                                        textInputLayout.setError(CommonUtils.getStringSafe(R.string.manage_cards_error_cp));
                                    }
                                    else
                                        {
                                            if (formItems.get(6).getValue()==null||!formItems.get(6).getValue().equals(previousText)){
                                            zipCodeListener.onZipCodeChanged(previousText);
                                            }
                                        }
                                }
                            } catch (Exception e)
                            {

                            }

                        }
                    }
                }
            });
            // Typing alone doesn't update formItems; the text is stored here when focus leaves, or
            // later by validateForm. The checks run in this order: required and empty, then zip
            // length, then the pattern for required rows.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        if (field.getValidation().getRequerido() && editText.getText().toString().equalsIgnoreCase("")) {
                            textInputLayout.setErrorEnabled(true);
                            textInputLayout.setError(field.getValidation().getErrorMessage());

                        } else if (field.getId().equalsIgnoreCase(ZIP_FIELD_ID) && !(editText.getText().toString().length() == 5)) {
                            textInputLayout.setErrorEnabled(true);
                            textInputLayout.setError(CommonUtils.getStringSafe(R.string.lenght_cp_delivery));
                        }
                        else if (!matchesPattern(pattern, editText.getText().toString()) && field.getValidation().getRequerido()) {
                            // When index 5 holds CommonUtils.countries[1], phone and zip rows that
                            // fail the pattern are still stored and left without an error.
                            if ((field.getId().equalsIgnoreCase("bussinessPhoneNumber")||
                                    field.getId().equalsIgnoreCase("particularPhoneNumber")||
                                    field.getId().equalsIgnoreCase("txtTelefonoOficina") ||
                                    field.getId().equalsIgnoreCase("txtTelefonoParticular") ||
                                    field.getId().equalsIgnoreCase("txtCelular") ||
                                    field.getId().equalsIgnoreCase(ZIP_FIELD_ID) ||
                                    field.getId().equalsIgnoreCase(POSTAL_CODE_FIELD_ID)) && (formItems.get(5).getValue().equals(CommonUtils.countries[1])))
                            {
                                setFormValue(editText.getText().toString(), field.getId());
                                textInputLayout.setErrorEnabled(false);
                                textInputLayout.setError(null);
                            }
                            else {
                                textInputLayout.setErrorEnabled(true);
                                textInputLayout.setError(CommonUtils.getStringSafe(R.string.format_incorrect) + " " + field.getTitulo());
                                if (field.getId().equalsIgnoreCase(ZIP_FIELD_ID) || field.getId().equalsIgnoreCase(POSTAL_CODE_FIELD_ID)){
                                    // This listener is called without a null check on a
                                    // postal-code format error.
                                    postalCodeErrorListener.onPostalCodeError();
                                }
                            }
                        } else {
                            setFormValue(editText.getText().toString(), field.getId());
                            textInputLayout.setErrorEnabled(false);
                            textInputLayout.setError(null);
                        }
                    }
                    else if (field.getId().equalsIgnoreCase(STATE_FIELD_ID) || field.getId().equalsIgnoreCase(COUNTRY_FIELD_ID)){
                        InputMethodManager mgr = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                }
            });
        }

        String titulo = field.getTitulo();
        if (field.getValidation().getRequerido()) {
            // A trailing " *" in the hint marks required fields.
            titulo = titulo + " *";
        }
       // Unlisted keyboard types leave the layout's input type unchanged. "text" and "default" set
       // the text class with the cap-words flag.
       switch (field.getTipoTeclado()) {
            case "email":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "password":
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            // Phone keyboards use the plain number class; the parentheses and space come from the
            // watcher's setText calls.
            case "numeric":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "numericDecimal":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case "phonePad":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "phonePadCelular":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "letters":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                break;
            case "text":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            case "default":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            default:

                break;
        }
        textInputLayout.setHint(titulo);
        // getLongCharacters() is unboxed into an int here, so it must not be null for text rows.
        // The call also replaces any filters the layout declared.
        setMaxLength(editText, field.getLongCharacters());

        // The neighborhood row stays enabled whatever getEnabled() says, so that its tap can still
        // open the picker.
        if (!field.getId().equalsIgnoreCase(NEIGHBORHOOD_FIELD_ID)) {
            editText.setEnabled(field.getEnabled());
        }


        // validateForm finds the edit text through R.id.form_input inside this stored
        // TextInputLayout.
        formItems.add(new FormsBo("", field.getId(), field.getValidation().getRequerido(), textInputLayout, field.getValidation().getErrorMessage()));
        // This test is case-sensitive, unlike the other id checks, and it refreshes the static
        // current delivery-address screen when one is set.
        if (field.getId().equals(ZIP_FIELD_ID)) {
            if (AddNewDeliveryAddressFragment.current != null) {
               AddNewDeliveryAddressFragment.current.refresh();
            }
        }
        if (directSwitchRule) {
            // The watcher is already attached, so prefilled names go through the on-change filter.
            // Hidden rows keep their formItems entries.
            sectionHeaderView.setVisibility(prefillFromUser(field.getId(), editText));
        }
        if (field.getId().equalsIgnoreCase(OTHER_NEIGHBORHOOD_FIELD_ID)) {
            sectionHeaderView.setVisibility(View.GONE);
            // The row starts hidden, and only the last row bound with this id is kept for the
            // pickers to reveal.
            otherNeighborhoodLayout = sectionHeaderView;
        }
        holder.itemLayout.addView(sectionHeaderView);
    }

    /**
     * Clears the municipality and neighborhood options but keeps stateOptions, then lets the host
     * reset its dependent fields.
     */
    public void clearPickerOptions() {
        municipalityOptions = null;
        neighborhoodOptions = null;
        if (clearFormListener != null) {
            clearFormListener.onClearForm();
        }
    }


    @Override
    public int getItemCount() {
        // The list shows one item per section; the rows live inside each item.
        return sections.size();
    }

    /**
     * Affects the card picker at its next click and switch visibility only for rows built
     * afterwards.
     */
    public void setTarjetaRule(boolean tarjetaRule) {
        this.tarjetaSwitchRule = tarjetaRule;
    }

    public class FieldViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds every row of one section.
         */
        private LinearLayout itemLayout;
        /**
         * Remembered so that onBindViewHolder can skip rebuilding the same section.
         */
        private Section boundSection;

        public FieldViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.section_layout);
        }

    }

    public void setAddressChangeListener(AddressChangeListener listener){
        addressChangeListener = listener;
    }

    /**
     * Both this method and setCardTypeCallback write the same field; whichever runs last wins.
     */
    public void setCardTypeListener(CardTypeListener listener){
        cardTypeListener = listener;
    }

    public interface AddressChangeListener{
        /**
         * type names the change. city carries a two-digit position code, and neighborhoodCode
         * carries a picker position as text or null.
         */
        void onAddressChanged(String type, String city, String municipality, String neighborhoodCode);

    }
    public void setCardTypeCallback(CardTypeListener listener){
        cardTypeListener = listener;
    }
    public interface CardTypeListener{
        void onCardTypeChosen(String cardType);
    }

    public void setCountryListener(CountryListener listener){this.countryListener = listener;}
    public interface CountryListener{
        void onCountryChosen(String country);
    }

    public void setCountrySelectedListener(CountrySelectedListener listener){countrySelectedListener = listener;}
    public interface CountrySelectedListener{void onCountrySelected();}

    public void setPostalCodeErrorListener(PostalCodeErrorListener listener){
        this.postalCodeErrorListener = listener;
    }
    public interface PostalCodeErrorListener{ void onPostalCodeError();}



    /**
     * Replaces all existing filters with a single length limit.
     */
    public void setMaxLength(final TextInputEditText editText, int length) {
        String log = "setEditTextMaxLength() called with: editText = [" + editText + "], length = [" + length + "]";
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }

    /**
     * Read each time the card picker opens, so it takes effect without rebinding.
     */
    public void setAltCards(boolean isAltCardMode) {
        this.altCardsMode = isAltCardMode;
    }

    /**
     * Read only while rows are built; existing rows keep their visibility and prefilled text.
     */
    public void setDirectRule(boolean rule) {
        this.directSwitchRule = rule;
    }

    /**
     * Read when municipalityClickListener runs; null or empty options make that tap show the
     * keyboard instead of a list.
     */
    public void setMunicipalityOptions(String[] options) {
        municipalityOptions = options;
    }

    /**
     * Read on each neighborhood tap; null or empty options make the tap show the keyboard so the
     * user can type.
     */
    public void setNeighborhoodOptions(String[] options) {
        neighborhoodOptions = options;
    }

    /**
     * Returns true as soon as an entry named txtPais (ignoring case) exists, and false when the
     * list is empty or has no such entry.
     */
    private boolean isCountryFieldMissing(){
        if (formItems != null && !formItems.isEmpty()) {
            Iterator<FormsBo> iterator2 = formItems.iterator();
            while (iterator2.hasNext()) {
                FormsBo form = iterator2.next();
                if ("txtPais".equalsIgnoreCase(form.getFieldName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setZipCodeListener(ZipCodeListener listener){
        this.zipCodeListener = listener;
    }

    public interface ZipCodeListener{
        public void onZipCodeChanged(String codeString);
    }

    public void setCardNumberListener(CardNumberListener listener){
        cardNumberListener = listener;
    }
    public interface CardNumberListener{
        void onCardNumberChanged(String cardNumber);
    }
    public void setCallbacksEnabled(boolean enabled){
        callbacksEnabled = enabled;
    }
    public void setSectionsListener(SectionsDoneListener listener){
        sectionsDoneListener = listener;
    }
    public interface SectionsDoneListener{
        void onSectionsComplete();
    }

    /**
     * Changes only the first entry whose id matches, ignoring case: it sets the required flag and
     * resets the value to "". An unknown id changes nothing.
     */
    public void setFieldRequired(Boolean required, String fieldId){
        int i=0;
        for(FormsBo formsBos : formItems){

            if(formsBos.getFieldName().equalsIgnoreCase(fieldId))
            {
                formsBos.setRequired(required);
                formsBos.setValue("");
                formItems.set(i,formsBos);
                String log = " idEncontrado " + fieldId;
                break;
            }i++;

        }

    }

    /**
     * Writes the value into the first entry whose id matches, ignoring case, and clears its stored
     * error message. An unknown id, or an entry not yet added, changes nothing.
     */
    public void setFormValue(String string, String id) {
        int i = 0;
        for (FormsBo formsBos : formItems) {
            if (formsBos.getFieldName().equalsIgnoreCase(id)) {
                String log = " setValueformsBOs " + string;
                formItems.get(i).setValue(string);
                formItems.get(i).setErrorMessage(null);
                break;
            }
            i++;
        }
    }

    public void setStateOptions(String[] stateOptions) {
        this.stateOptions = stateOptions;
    }

    /**
     * Only "swtDirecPredert" is hidden. A null id makes the string switch throw, and the catch
     * returns VISIBLE.
     */
    private int directVisibility(String idField, Switch aSwitch) {
        try {
            switch (idField) {
                case "swtDirecPredert":
                    return View.GONE;
            }
            return View.VISIBLE;
        } catch (Exception e) {
            return View.VISIBLE;
        }
    }

    /**
     * Only "swtTarjetaPredert" is hidden; as above, a null id falls back to VISIBLE through the
     * catch.
     */
    private int tarjetaVisibility(String idField) {
        try {
            switch (idField) {
                case "swtTarjetaPredert":
                    return View.GONE;
            }
            return View.VISIBLE;
        } catch (Exception e) {
            return View.VISIBLE;
        }
    }

    /**
     * The three name ids get the user's stored names and are hidden. The second name and the
     * switch id are hidden with no text, and every other id stays visible.
     */
    private int prefillFromUser(String idField, EditText et) {
        try {
            switch (idField) {
                case "txtNombre":
                    String nombre = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserFirstName);
                    et.setText(nombre);
                    return View.GONE;
                case "txtApPaterno":
                    String aPaterno = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserLastName);
                    et.setText(aPaterno);
                    return View.GONE;
                case "txtApMaterno":
                    String aMaterno = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserMotherLastName);
                    et.setText(aMaterno);
                    return View.GONE;
                case "txtSegundoNombre":
                    return View.GONE;
                case "swtDirecPredert":
                    return View.GONE;
            }
            return View.VISIBLE;
        } catch (Exception e) {
            return View.VISIBLE;
        }
    }

    /**
     * The window is first set to keep the keyboard hidden, and then the keyboard is toggled.
     */
    private void showKeyboard() {
        AppSession.getInstance().getRemoteConfig().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * matches() requires the whole input to fit the pattern, not just part of it.
     */
    private boolean matchesPattern(Pattern pattern, CharSequence terms) {
        Matcher matcher = pattern.matcher(terms);
        return matcher.matches();
    }

    private void notifyAddressChange(String type, String city, String municipality, String neighborhoodCode){
        // Reports only when index 5 holds CommonUtils.countries[0], a listener is set and
        // callbacks are enabled.
        if ((formItems.get(5).getValue().equals(CommonUtils.countries[0]) && addressChangeListener != null && callbacksEnabled)){
            // The city name becomes its one-based position in mexicoStates, padded to two digits.
            // Example: the third state gives "3", which becomes "03". A name not in the list gives
            // indexOf -1, so "0" becomes "00".
            String codeNumber = String.valueOf(Arrays.asList(CommonUtils.mexicoStates).indexOf(city) + 1);
            if (codeNumber.length() == 1){
                codeNumber = "0" + codeNumber;
            }
            addressChangeListener.onAddressChanged(type,codeNumber,municipality,neighborhoodCode);
        }
    }

    /**
     * Public so that the host can attach it to a municipality field, which this file doesn't
     * attach itself. The clicked view must be an EditText.
     */
    public View.OnClickListener municipalityClickListener = new View.OnClickListener() {
        @Override
        public void onClick( final View view ) {

            showKeyboard();

            String log ="onClick() called with: v = [" + view + "]";

            final EditText editText = (EditText) view;

            // With no options loaded, the keyboard is forced open so that the municipality can be
            // typed.
            if ((municipalityOptions == null) || (municipalityOptions.length < 1))
            {

                AppSession.getInstance().getRemoteConfig().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            else {
                if (selectedValue == null || selectedValue == "") {
                    selectedValue = municipalityOptions[0];  //Default value
                }
                List items = new ArrayList<>();
                items = Arrays.asList(municipalityOptions);
                ArrayAdapter<?> adapter = new StringListAdapter(editText.getContext(), R.layout.generic_list_item, items);
                SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
                    @Override
                    public void onSelected(SelectionDialog.Selection selection, int position) {
                        String log = "onItemClick() called with: genericModel = [" + selection + "], position = [" + position + "]";

                        String log2 = " value_ " + selection.getProductName() + " / type_ " + selection.getValue() + " -  data";
                        if (selection.getProductName() != null) {
                            selectedValue = selection.getValue();
                            // The value always goes to the "txtDelegacion" entry, and the text at
                            // index 7 is reported as the city.
                            setFormValue(selection.getProductName(), "txtDelegacion");
                            editText.setText(selection.getProductName());
                            notifyAddressChange("neighbourHoodData", formItems.get(7).getValue(), selection.getProductName(), null);

                        }
                    }
                };
                SelectionDialog dialog = new SelectionDialog();
                dialog.setContext(editText.getContext());
                dialog.setListener(listener);
                dialog.setAdapter(adapter);
                dialog.show();
            }
        }
    };

        public View.OnClickListener neighborhoodClickListener = new View.OnClickListener() {
        @Override
        public void onClick( final View view ) {

            showKeyboard();

            String log ="onClick() called with: v = [" + view + "]";

                // The clicked view must be a TextInputEditText; its tag, set when the row was
                // built, names the entry to update.
                final TextInputEditText editText = (TextInputEditText) view;

            if ((neighborhoodOptions == null) || (neighborhoodOptions.length < 1)) {
                AppSession.getInstance().getRemoteConfig().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            else
            {
                if (selectedValue == null || selectedValue == "") {
                    selectedValue = neighborhoodOptions[0];  //Default value
                }

                List items = new ArrayList<>();
                items = Arrays.asList(neighborhoodOptions);
                ArrayAdapter<?> adapter = new StringListAdapter(editText.getContext(), R.layout.generic_list_item, items);
                SelectionDialog.OnSelectionListener listener = new SelectionDialog.OnSelectionListener() {
                    @Override
                    public void onSelected(SelectionDialog.Selection selection, int position) {
                        String log = "onItemClick() called with: genericModel = [" + selection + "], position = [" + position + "]";

                        String log2 = " value_ " + selection.getProductName() + " / type_ " + selection.getValue() + " -  data";
                        if (selection.getProductName() != null) {
                            selectedValue = selection.getValue();

                            if (editText.getTag() != null) {
                                String value = "onItemClick: " + editText.getTag();
                                setFormValue(selection.getProductName(), editText.getTag().toString());
                            } else {
                                // Without a tag the value is written under "-2"; it is stored only
                                // if some entry has that id.
                                setFormValue(selection.getProductName(), "-2");
                            }
                            editText.setText(selection.getProductName());

                            // The other-neighborhood choice shows the extra row and makes it
                            // required. Any other choice hides the row, drops the requirement and
                            // reports the picker position as the neighborhood code. Both paths
                            // pass the values at indexes 7 and 9.
                            if (selection.getProductName().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood)) &&
                                    otherNeighborhoodLayout != null) {
                                otherNeighborhoodLayout.setVisibility(View.VISIBLE);
                                setFieldRequired(true, OTHER_NEIGHBORHOOD_FIELD_ID);
                                notifyAddressChange("anotherCPCode", formItems.get(7).getValue(), formItems.get(9).getValue(), null);
                            }
                            else {
                                if (otherNeighborhoodLayout != null) {
                                    otherNeighborhoodLayout.setVisibility(View.GONE);
                                }
                                setFieldRequired(false,OTHER_NEIGHBORHOOD_FIELD_ID);
                                notifyAddressChange("cpCodes", formItems.get(7).getValue(), formItems.get(9).getValue(), String.valueOf(position));
                            }
                        }
                    }
                };
                SelectionDialog dialog = new SelectionDialog();
                dialog.setContext(editText.getContext());
                dialog.setListener(listener);
                dialog.setAdapter(adapter);
                dialog.show();
            }
        }
    };

    /**
     * Validates every form item, shows the errors found and focuses the first invalid field.
     */
    public Boolean validateForm() {
        Boolean validateform = true;

        for (FormsBo form : formItems) {
            //validation of the edittext
            if (form.getView() instanceof TextInputLayout) {
                AppCompatEditText editText = ((TextInputEditText) ((TextInputLayout) form.getView()).findViewById(R.id.form_input));
                if (editText != null) {
                    // If no Field has this id, the new Field is used. Since break leaves only the
                    // inner loop, the last section holding a matching id wins.
                    Field field = new Field();
                    for (Section section : sections) {
                        for (Field field2 : section.getFields()) {
                            if (field2.getId().equals(form.getFieldName())) {
                                field = field2;
                                break;
                            }
                        }
                    }

                    String regexString = field.getValidation().getRegex();
                    Pattern pattern = Pattern.compile(regexString);
                    // When index 5 holds CommonUtils.countries[1], this skips the pattern check
                    // for txtCelular, for zip or postal rows with a stored value and for
                    // txtTelefonoParticular with an eight-character stored value. Rows skipped
                    // here don't get their text copied into the value.
                    if (formItems.get(5) !=null && formItems.get(5).getValue().equals(CommonUtils.countries[1]) && (form.getFieldName().equals("txtCelular") || ((form.getFieldName().equals(ZIP_FIELD_ID) || form.getFieldName().equals(POSTAL_CODE_FIELD_ID)) && form.getValue() != null && !form.getValue().isEmpty()) ||
                            form.getFieldName().equals("txtTelefonoParticular")
                                    && form.getValue() != null && !form.getValue().isEmpty()
                                    && form.getValue().length() == 8)) {
                        // Guatemala values accepted without pattern check
                    } else if (!pattern.matcher(editText.getText().toString()).matches() && form.getRequired()) {
                        ((TextInputLayout) form.getView()).setErrorEnabled(true);
                        if (formItems.get(5) != null && formItems.get(5).getValue().equals(CommonUtils.countries[1]) && form.getFieldName().equals(STATE_FIELD_ID))
                        {
                            ((TextInputLayout) form.getView()).setError("El departamento es requerido");
                        }
                        else {
                            ((TextInputLayout) form.getView()).setError(form.getErrorMessage());
                        }
                        validateform = false;
                    } else if (field.getLongCharacters() != null && editText.getText().toString().length() > field.getLongCharacters()) {
                        form.setValue(editText.getText().toString());
                        ((TextInputLayout) form.getView()).setErrorEnabled(false);
                        ((TextInputLayout) form.getView()).setError(field.getTitulo() + " " + CommonUtils.getStringSafe(R.string.error_limit_caracteres));
                        validateform = false;
                    } else {
                        if (formItems.get(5) != null && formItems.get(5).getValue().equals(CommonUtils.countries[1]) && form.getFieldName().equals("txtTelefonoParticular") && form.getValue() != null && !form.getValue().isEmpty() && form.getValue().length() == 8) {
                            validateform = true;
                        } else {
                            form.setValue(editText.getText().toString());
                            ((TextInputLayout) form.getView()).setErrorEnabled(false);
                            ((TextInputLayout) form.getView()).setError(null);
                        }
                    }
                }
            }
            //end Validation of the EditText
            //Validation of the required field
            if (form.getRequired() && form.getValue() !=null && TextUtils.isEmpty(form.getValue().trim())) {
                if (formItems.get(5) != null && formItems.get(5).getValue().equals(CommonUtils.countries[1])){
                    if ((form.getFieldName().equals(ZIP_FIELD_ID) || form.getFieldName().equals(POSTAL_CODE_FIELD_ID)) && (form.getValue() != null && !form.getValue().isEmpty()) ||
                            form.getFieldName().equals("txtTelefonoParticular")
                                    && form.getValue() != null && !form.getValue().isEmpty()
                                    && form.getValue().length() == 8) {
                            validateform = true;
                            continue;
                    }
                    else if (form.getFieldName().equals("txtCelular")){
                        // isNeighborhoodEmpty() returns true when there is no txtColonia entry or
                        // when its value is not empty, and only then is txtCelular marked.
                        if (isNeighborhoodEmpty() && form.getView() instanceof TextInputLayout){
                            ((TextInputLayout) form.getView()).setErrorEnabled(true);
                            ((TextInputLayout) form.getView()).setError(form.getErrorMessage());
                            validateform = false;
                        }
                        continue;
                    }else{
                        if (form.getView() instanceof TextInputLayout) {
                            ((TextInputLayout) form.getView()).setErrorEnabled(true);
                            if (formItems.get(5) != null && formItems.get(5).getValue().equals(CommonUtils.countries[1]) && form.getFieldName().equals(STATE_FIELD_ID)) {
                                ((TextInputLayout) form.getView()).setError("El departamento es requerido");
                            }
                            else {
                                ((TextInputLayout) form.getView()).setError(form.getErrorMessage());
                            }
                            validateform = false;
                        }
                    }
                } else {
                    // Only TextInputLayout rows can fail this check, so required picker, switch
                    // and segmented rows don't change the result.
                    if (form.getView() instanceof TextInputLayout) {
                        ((TextInputLayout) form.getView()).setErrorEnabled(true);
                        ((TextInputLayout) form.getView()).setError(form.getErrorMessage());
                        validateform = false;
                    }
                }
            }
            //end Validation of the required field
        }
        // Example: if row B is empty and required and row C has a bad pattern, focus goes to B
        // because the loop breaks at the first failure.
        if (!validateform) {
            for (FormsBo form : formItems) {
                //Focus to the first Field to fill out the form
                //first validation of the edittext

                if (form.getView() instanceof TextInputLayout) {
                    AppCompatEditText editText = ((TextInputEditText) ((TextInputLayout) form.getView()).findViewById(R.id.form_input));
                    if (editText != null) {
                        Field field = new Field();
                        for (Section section : sections) {
                            for (Field field2 : section.getFields()) {
                                if (field2.getId().equals(form.getFieldName())) {
                                    field = field2;
                                    break;
                                }
                            }
                        }

                        String regexString = field.getValidation().getRegex();
                        Pattern pattern = Pattern.compile(regexString);
                        if (!pattern.matcher(editText.getText().toString()).matches() && form.getRequired()) {
                            if (formItems.get(5) != null && formItems.get(5).getValue().equals(CommonUtils.countries[1]) && (form.getFieldName().equals(ZIP_FIELD_ID) || form.getFieldName().equals(POSTAL_CODE_FIELD_ID)) && (form.getValue() != null && !form.getValue().isEmpty())) {
                                validateform = true;
                            }
                            else {
                                form.getView().findViewById(R.id.form_input).requestFocus();
                                ((TextInputLayout) form.getView()).setErrorEnabled(true);
                                if (formItems.get(5) != null && formItems.get(5).getValue().equals(CommonUtils.countries[1]) && form.getFieldName().equals(STATE_FIELD_ID)) {
                                    ((TextInputLayout) form.getView()).setError("El departamento es requerido");
                                }
                                else {
                                    ((TextInputLayout) form.getView()).setError(form.getErrorMessage());
                                }
                                validateform = false;
                                break;
                            }
                        } else if (field.getLongCharacters() != null && editText.getText().toString().length() > field.getLongCharacters()) {
                            form.getView().findViewById(R.id.form_input).requestFocus();
                            ((TextInputLayout) form.getView()).setErrorEnabled(false);
                            ((TextInputLayout) form.getView()).setError(field.getTitulo() + " " + CommonUtils.getStringSafe(R.string.error_limit_caracteres));
                            validateform = false;
                            break;
                        }
                    }
                }
                if (form.getRequired() && form.getValue() != null && TextUtils.isEmpty(form.getValue().trim())) {
                    if (form.getView() instanceof TextInputLayout) {
                        ((TextInputLayout) form.getView()).setErrorEnabled(true);
                        ((TextInputLayout) form.getView()).setError(form.getErrorMessage());
                        form.getView().findViewById(R.id.form_input).requestFocus();
                        validateform = false;
                        break;
                    }
                }
                //end Validation of the EditText
            }
        }

        return validateform;
    }

    /**
     * Returns true when no txtColonia entry exists or its value is non-empty, and false when the
     * value is empty. A null value throws.
     */
    private boolean isNeighborhoodEmpty(){
        if (formItems != null){
            for (FormsBo item : formItems ){
                if (item.getFieldName().equalsIgnoreCase(NEIGHBORHOOD_FIELD_ID)){
                    return !item.getValue().isEmpty();
                }
            }
        }
        return true;
    }

    /**
     * The button layout is added with no click handling, and its entry is not required.
     */
    private void addButtonRow(FieldViewHolder holder, Field field) {
        String log = "addButton() called with: holder = [" + holder + "], field = [" + field + "]";
        LinearLayout dummyview = (LinearLayout) LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_use_delivery_address, null);
        formItems.add(new FormsBo("", field.getId(), false, dummyview, ""));
        holder.itemLayout.addView(dummyview);

    }

    /**
     * Public with no setter; it is checked on each click, so a listener assigned later still
     * receives the clicks.
     */
    public CustomButtonListener customButtonListener;
    private void addCustomButtonRow(FieldViewHolder holder, Field field) {
        LinearLayout buttonView = (LinearLayout) LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_custom_button, null);
        ((TextView) buttonView.findViewById(R.id.titulo_form)).setText(field.getTitulo());
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customButtonListener != null){
                    customButtonListener.onCustomButtonClick();
                }
            }
        });
        formItems.add(new FormsBo("", field.getId(), false, buttonView, ""));
        holder.itemLayout.addView(buttonView);

    }
    public interface CustomButtonListener{
        void onCustomButtonClick();
    }



    /**
     * Tapping the inner layout opens the date picker through DatePickerClickListener.
     * DatePickerCallback then writes the chosen date into body and into this row's entry.
     */
    private void addDateRow(final FieldViewHolder holder, final Field field) {

        LinearLayout dateTitle = (LinearLayout) LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.forms_date, null);
        ((TextView) dateTitle.findViewById(R.id.date_title_form)).setText(field.getTitulo());

       TextInputLayout formInputLayout = (TextInputLayout) dateTitle.findViewById(R.id.form_input_layout);

        final TextView body = dateTitle.findViewById(R.id.date_form);

        dateTitle.findViewById(R.id.date_form_linear_layout).setOnClickListener(new DatePickerClickListener(this, body, field));

        // The stored view is the TextInputLayout, so validateForm can mark this row as required.
        // Its pattern branch runs only if a form_input view is found inside the layout.
        formItems.add(new FormsBo("", field.getId(), field.getValidation().getRequerido(), formInputLayout, field.getValidation().getErrorMessage()));
        holder.itemLayout.addView(dateTitle);
    }

    /**
     * Told when the address pickers are reset, so the screen can empty the fields that depended on
     * the previous postal code.
     */
    public interface ClearFormListener {
        void onClearForm();
    }

    /**
     * Told by clearPickerOptions; it may stay null.
     */
    private ClearFormListener clearFormListener;

    public void setClearFormListener(ClearFormListener listener) {
        this.clearFormListener = listener;
    }

    /**
     * Has the same side effects as validateForm: it marks errors and moves focus.
     */
    public Boolean isFormValid() {
        return validateForm();
    }

    /**
     * The options of the state picker.
     */
    public void setPickerOptions(String[] options) {
        setStateOptions(options);
    }
}
