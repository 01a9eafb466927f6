/*
 * Feeds a sticky-header list with four sections in fixed order: a top header, a store-pickup
 * header, one row per saved delivery address (or a single placeholder row when there are none) and
 * an add-address row. The constructor turns the address DTO into a label array and a table of
 * section end positions. getView, getHeaderView and getHeaderId each map a position to its section
 * by finding the first end position not below it. Button clicks go to the DeliveryAddressListener,
 * and the chosen address nickname is written to the shared AppSession parameters.
 */
package util.clickcollect;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.stickyListHeader.StickyListHeaderAdapter;
import mx.com.mitedor.shoppingapp.utils.TooltipHelper;

import org.apache.commons.lang3.text.WordUtils;

import util.config.FirebaseManager;
import util.navigation2.ScreenManager;

/**
 * Only address rows draw content in getView; the header, pickup and add-button rows are hidden,
 * and their content comes from the header view of their section.
 */
public class AddressShipmentAdapter extends BaseAdapter implements StickyListHeaderAdapter, SectionIndexer {
    /**
     * Separator between the terms sentence and its link word; the colour span below counts it as
     * one character.
     */
    private static final String SPACE = " ";
    /**
     * Session key that holds the nickname of the address the user continued with; it is cleared on
     * construction and set again from the click handlers.
     */
    private static final String DELIVERY_ADDRESS_SESSION_PARAM = "deliveryAddress";
    /**
     * Used both as the SharedPreferences file name and as the key inside it for the nickname of
     * the currently chosen address.
     */
    private static final String DELIVERY_ADDRESS_ACTUAL = "ADDRESS_ACTUAL";

    private final Context context;
    private LayoutInflater inflater;
    /**
     * These four values serve as section indexes into sectionPositions and also as fixed row
     * positions in labels, so their order 0 to 3 must match the section order of the list.
     */
    private int headerType = 0;
    private int pickupType = 1;
    private int addressType = 2;
    private int addButtonType = 3;
    /**
     * One entry per list row; its length is the adapter count, and getItem returns these strings
     * rather than address objects.
     */
    private String[] labels;
    private String headerLabel = "header";
    private String pickupLabel = "recogerTienda";
    private String addressLabel = "direccion";
    private String addAddressButtonLabel = "AddAddresButton";
    /**
     * Holds the last row position of each section, indexed by section type. For two addresses it
     * is {0, 1, 3, 4}, so rows 2 and 3 both resolve to the address section.
     */
    private int[] sectionPositions;

    //DTO for address
    private DeliveryAddressesDto addressesDto;

    //Objecto para comunicar acciones
    private DeliveryAddressListener listener;

    /**
     * Boxed flag that is unboxed in getHeaderView, so it must not be null when the pickup header
     * is drawn.
     */
    private Boolean showTerms;

    /**
     * Boxed flag that is unboxed while drawing address rows that have gift-registry events, so it
     * must not be null there.
     */
    private Boolean giftRegistryEnabled;

    public AddressShipmentAdapter(Context context, DeliveryAddressesDto dto, DeliveryAddressListener listener, Boolean showTerms, Boolean giftRegistryEnabled) {
        this.context = context;
        this.listener = listener;
        this.addressesDto = dto;
        this.inflater = LayoutInflater.from(context);
        // labels must be built before sectionPositions, because buildSectionPositions reads
        // labels.length to place the add-button section.
        this.labels = this.buildLabels();
        this.sectionPositions = this.buildSectionPositions();
        this.showTerms = showTerms;
        this.giftRegistryEnabled = giftRegistryEnabled;
        // Drops any nickname saved by an earlier adapter, so the session only holds an address
        // chosen through this list.
        AppSession.getInstance().getSessionParams().remove(DELIVERY_ADDRESS_SESSION_PARAM);
    }

    /**
     * Reads the nickname of the currently chosen address, or null when none was saved; getView
     * compares it with each address nickname.
     */
    private String getActualAddress() {
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences(DELIVERY_ADDRESS_ACTUAL, Context.MODE_PRIVATE);

        return prefs.getString(DELIVERY_ADDRESS_ACTUAL, null);
    }

    /**
     * Builds a one-line address and normalises its case. Example: address1 "AV REFORMA", exterior
     * "10", neighbourhood "Centro", postal code "06000", city "CDMX" becomes "Av Reforma 10,
     * Colonia: Centro, C.P.: 06000, Ciudad: Cdmx". The DeliveryAddress itself must be non-null.
     */
    private String formatAddress(DeliveryAddress da) {
        String normalizedAddress = "";

        if(da.getAddress1() != null) {
            normalizedAddress += CommonUtils.replaceLiteral(da.getAddress1(), "guatemala", "");
        }

        // Only null is checked here, so an empty exterior number still adds a trailing space,
        // unlike the interior number below.
        if (da.getExteriorNumber() != null) {
            normalizedAddress += " " + da.getExteriorNumber();
        }

        // The interior number is skipped when it is null or empty, so no stray space appears.
        if (da.getInteriorNumber() != null && !da.getInteriorNumber().equals("")) {
            normalizedAddress += " " + da.getInteriorNumber();
        }

        if (da.getNeighbourhood() != null) {
            normalizedAddress += ", Colonia: " + da.getNeighbourhood();
        }
        if (da.getPostalCode() != null) {
            normalizedAddress += ", C.P.: " + da.getPostalCode();
        }

        if (da.getDelegationMunicipality() != null) {
            normalizedAddress += ", " + da.getDelegationMunicipality();
        }

        // When the city contains that literal, the ", Ciudad: " label is left out and the literal
        // is passed to replaceLiteral with an empty replacement. The check runs on the original
        // case, before lowercasing.
        if (da.getCity() != null) {
            normalizedAddress += (da.getCity().contains("guatemalaciudad")) ? "" : ", Ciudad: ";
            normalizedAddress += CommonUtils.replaceLiteral(da.getCity(), "guatemalaciudad", "");
        }

        // The whole text is lowercased first, so capitalize leaves exactly the first letter of
        // each space-separated word upper case, whatever case the DTO used.
        normalizedAddress = WordUtils.capitalize(normalizedAddress.toLowerCase());
        // capitalize turns "c.p.:" into "C.p.:", so the postal-code label is put back to its
        // upper-case form.
        normalizedAddress = normalizedAddress.replace("C.p.:", "C.P.:");

        return normalizedAddress;
    }

    /**
     * With no addresses there are four rows, one of which is a placeholder address row. With n
     * addresses there are n + 3 rows: header at 0, pickup at 1, addresses from 2 to n + 1 and the
     * add button at n + 2. For n = 2 that gives header, pickup, address, address, add button.
     */
    private String[] buildLabels() {
        String[] formatLabels;

        if (this.addressesDto.getAddresses().size() == 0) {
            formatLabels = new String[this.addressesDto.getAddresses().size() + 4];
            formatLabels[this.headerType] = this.headerLabel;
            formatLabels[this.pickupType] = this.pickupLabel;
            formatLabels[this.addressType] = this.addressLabel;
            formatLabels[this.addButtonType] = this.addAddressButtonLabel;
        } else {
            // Three fixed rows plus one per address; the zero-address case above instead reserves
            // one address slot for the placeholder.
            formatLabels = new String[this.addressesDto.getAddresses().size() + 3];
            formatLabels[this.headerType] = this.headerLabel;
            formatLabels[this.pickupType] = this.pickupLabel;


            for (int i = 0; i < this.addressesDto.getAddresses().size(); ++i) {
                formatLabels[this.addressType + i] = this.addressLabel;
            }

            // The add button follows the last address row, at index n + 2.
            formatLabels[this.addressesDto.getAddresses().size() + this.addressType] = this.addAddressButtonLabel;

        }
        return formatLabels;
    }

    /**
     * Each entry is the last row of its section. For n > 0 the address section ends at n + 1 (for
     * n = 3, rows 2 to 4 end at 4). For n = 0 it ends at the placeholder row 2. The add button is
     * always the last label.
     */
    private int[] buildSectionPositions() {
        int[] sections = new int[4];
        sections[this.headerType] = this.headerType;
        sections[this.pickupType] = this.pickupType;

        if (this.addressesDto.getAddresses().size() > 0) {
            // n + pickupType + headerType is n + 1 + 0, the position of the last address row.
            sections[this.addressType] = this.addressesDto.getAddresses().size() + this.pickupType + this.headerType;
        } else {
            sections[this.addressType] = this.addressType;
        }

        // Relies on labels having been built already; for n = 2 this is 4, for n = 0 it is 3.
        sections[this.addButtonType] = this.labels.length - 1;
        return sections;
    }

    /*
          Marca direccion de Guatemala en la sesion
     */
    private void markGuatemalaAddress(DeliveryAddress da){
        String country = da.getCountry();
        // A non-null prefix is the only test for setting the Guatemala flag in the session; the
        // country value read above does not affect it.
        if(da.getPrefix() != null){
            AppSession.getInstance().getSessionParams().put("guatemalasAddress", Boolean.TRUE);
        }
        else if(AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null){
            AppSession.getInstance().getSessionParams().remove("guatemalasAddress");
        }
    }

    /**
     * Shows exactly one of the four header blocks, chosen by the section of the position, and sets
     * every block's visibility each time, because recycled header views keep the state of their
     * previous section.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View header;
        if (null == convertView) {
            header = this.inflater.inflate(R.layout.header_list_view_step_1, parent, false);
        } else {
            header = convertView;
        }

        int sectionType;
        int i = 0;

        // Finds the first section whose end position is at or after this position. Example with
        // sectionPositions {0, 1, 3, 4}: position 2 stops at index 2 (address section). A position
        // beyond the last end falls back to section 0.
        while (true) {
            if (i >= this.sectionPositions.length) {
                sectionType = 0;
                break;
            }
            if (this.sectionPositions[i] >= position) {
                sectionType = i;
                break;
            }
            ++i;
        }

        // The header layout holds all four header variants, and only the one for this section is
        // left visible.
        View header1 = header.findViewById(R.id.header_step1_1);
        View header2 = header.findViewById(R.id.header_step1_2);
        View header3 = header.findViewById(R.id.header_step1_3);
        View header4 = header.findViewById(R.id.header_step1_4);
        TextView selectSendMethodTxt = (TextView) header.findViewById(R.id.txtSelectSendMethod);

        if (sectionType == this.headerType) {
            header1.setVisibility(View.VISIBLE);
            header2.setVisibility(View.GONE);
            header3.setVisibility(View.GONE);
            header4.setVisibility(View.GONE);
            selectSendMethodTxt.setVisibility(View.VISIBLE);

        } else if (sectionType == this.pickupType) {
            header1.setVisibility(View.GONE);
            header2.setVisibility(View.VISIBLE);
            header3.setVisibility(View.GONE);
            header4.setVisibility(View.GONE);
            selectSendMethodTxt.setVisibility(View.GONE);

            /** terminos y condiciones enviado digitalmente **/
            View terms = header2.findViewById(R.id.header_step1_terms);
            TextView termsTxt = (TextView) terms.findViewById(R.id.text_step1_terms);

            // When enabled, the pickup header shows a terms sentence followed by a coloured link
            // word, and tapping the text calls the listener's onAddNew.
            if (showTerms) {
                String termsString = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales);
                String termsLink = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales_word);
                // The text is sentence + space + link word. With a 10-character sentence and a
                // 5-character link the string has 16 characters, and the span below covers indexes
                // 10 to 16, the space and the link.
                SpannableString termsSpan = new SpannableString(termsString + SPACE + termsLink);
                termsSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rosaLiverpool)),
                        termsString.length(), termsString.length() + termsLink.length() + 1, 0);

                terms.setVisibility(View.VISIBLE);
                termsTxt.setText(termsSpan);
                termsTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddNew();
                    }
                });
            } else {
                terms.setVisibility(View.GONE);
            }
        } else if (sectionType == this.addressType) {
            header1.setVisibility(View.GONE);
            header2.setVisibility(View.GONE);
            header3.setVisibility(View.VISIBLE);
            header4.setVisibility(View.GONE);
            selectSendMethodTxt.setVisibility(View.GONE);

        } else if (sectionType == this.addButtonType) {
            header1.setVisibility(View.GONE);
            header2.setVisibility(View.GONE);
            header3.setVisibility(View.GONE);
            header4.setVisibility(View.VISIBLE);
            selectSendMethodTxt.setVisibility(View.GONE);
        }

        return header;
    }

    /**
     * Uses the same first-section-ending-at-or-after scan as getHeaderView, so rows of one section
     * share an id and the sticky list groups them under one header; unmatched positions get id 0.
     */
    @Override
    public long getHeaderId(int position) {
        //Return the header for this item
        int header = 0;
        for (int i = 0; i < sectionPositions.length; i++) {
            if (this.sectionPositions[i] >= position) {
                header = i;
                break;
            }
        }
        return header;
    }

    @Override
    public int getCount() {
        // One row per label, so n + 3 with addresses or 4 with the placeholder.
        return this.labels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns four null entries, one slot per section; only the length carries meaning.
     */
    @Override
    public Object[] getSections() {
        return new Object[4];
    }

    /**
     * Returns the value stored in sectionPositions, which is the last row of that section. Section
     * 0 returns 0 directly.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section == this.headerType) {
            return 0;
        }

        // Out-of-range section numbers are clamped: too large maps to the add-button section and
        // negative maps to section 0.
        if (section >= this.sectionPositions.length) {
            section = this.sectionPositions.length - 1;
        } else if (section < this.headerType) {
            section = this.headerType;
        }

        return this.sectionPositions[section];
    }

    /**
     * Computes the section from the address count instead of from sectionPositions. Positions 0
     * and 1 map to themselves, positions 2 to n + 1 map to the address section (only position 2
     * when there are no addresses), and everything later maps to the add-button section.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < this.addressType) {
            return position;
        }

        // For n = 2, positions 2 and 3 are addresses because the bound n + 2 is 4; position 4
        // falls through to the add button.
        if (position >= this.addressType && this.addressesDto.getAddresses().size() > 0 && position < this.addressesDto.getAddresses().size() + 2) {
            return this.addressType;
        }

        // With no addresses only the placeholder row at position 2 counts as the address section.
        if (position >= this.addressType && this.addressesDto.getAddresses().size() == 0 && position < this.addButtonType) {
            return this.addressType;
        }

        return this.addButtonType;
    }

    /**
     * Draws one row. Recycled views keep the visibility and listeners of the row they last showed,
     * so every branch below sets the state it needs explicitly.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int sectionType;

        if (null == convertView) {
            view = this.inflater.inflate(R.layout.cell_address_shipment, parent, false);
        } else {
            view = convertView;
        }

        //Se obtiene el tipo de componente
        int i = 0;

        while (true) {
            if (i >= this.sectionPositions.length) {
                sectionType = 0;
                break;
            }

            if (this.sectionPositions[i] >= position) {
                sectionType = i;
                break;
            }
            ++i;
        }

        // Only the address section renders; any other section hides the whole row.
        if (sectionType == this.addressType) {
            View adressFrameExist = view.findViewById(R.id.cell_step_1_exist);

            if (this.addressesDto != null && this.addressesDto.getAddresses() != null && this.addressesDto.getAddresses().size() > 0) {
                // The row position minus 2 gives the list index of the address, so row 2 is
                // address 0. The address is stored as the view tag.
                view.setTag(this.addressesDto.getAddresses().get(position - this.addressType));
            }

            View adressFrameNotExist = view.findViewById(R.id.cell_step_1_not_exist);
            view.setVisibility(View.VISIBLE);

            // With no saved addresses the single address row shows the not-exist frame instead of
            // an address card.
            if (this.addressesDto.getAddresses().size() > 0) {
                adressFrameExist.setVisibility(View.VISIBLE);
                adressFrameNotExist.setVisibility(View.GONE);

                TextView titleTxt = (TextView) view.findViewById(R.id.cell_step_1_tittle);
                TextView defaultTxt = (TextView) view.findViewById(R.id.cell_step_1_default);
                TextView giftTableLabel = (TextView) view.findViewById(R.id.cell_gift_table_label);
                LinearLayout alertLayout = (LinearLayout) view.findViewById(R.id.layout_alert);
                LinearLayout alertNoTableLayout = (LinearLayout) view.findViewById(R.id.layout_alertNoTable);
                // Both alert strips start hidden and are turned on again only by the gift-registry
                // or no-registry branches below.
                alertLayout.setVisibility(View.GONE);
                alertNoTableLayout.setVisibility(View.GONE);
                // Same index rule as the tag: position minus addressType.
                final DeliveryAddress address = this.addressesDto.getAddresses().get(position - this.addressType);
                String country = address.getCountry();
                titleTxt.setText(address.getNickName());
                Boolean isDefault = address.getDefaultAddress();
                View adressNormal = view.findViewById(R.id.cell_step_1_open);
                ImageView imgSelector = (ImageView) view.findViewById(R.id.cell_step_1_image);
                TextView description = (TextView) view.findViewById(R.id.cell_step_1_description);
                description.setText(this.formatAddress(address));

                Button btnEdit = (Button) adressNormal.findViewById(R.id.btn_step1_edit);
                Button btnContinue = (Button) adressNormal.findViewById(R.id.btn_step1_continue);
                Button btnContinueGr = (Button) view.findViewById(R.id.btn_step1_continue_GR);
                ImageButton tableHelpButton = (ImageButton) view.findViewById(R.id.btn_table_help);

                //--- Gift Table-----------------
                btnContinueGr.setVisibility(View.GONE);

                btnEdit.setVisibility(View.VISIBLE);
                btnContinue.setVisibility(View.VISIBLE);

                LinearLayout pickerLayoutButton = (LinearLayout) view.findViewById(R.id.picker_selecciona_mesa);
                pickerLayoutButton.setVisibility(View.GONE);

                TextView eventTxt = (TextView) alertLayout.findViewById(R.id.text_alert);
                ImageView eventImg = (ImageView) alertLayout.findViewById(R.id.icon_alert);

                TextView eventNoTableTxt = (TextView) alertNoTableLayout.findViewById(R.id.text_alertNoTable);
                ImageView eventNoTableImg = (ImageView) alertNoTableLayout.findViewById(R.id.icon_alertNoTable);

                TextView pickerLabel = (TextView) pickerLayoutButton.findViewById(R.id.text_picker_selecciona_mesa);
                ImageView pickerImg = (ImageView) pickerLayoutButton.findViewById(R.id.picker_table_image);

                LinearLayout moreThanOneTableLayout = (LinearLayout) view.findViewById(R.id.ln_more_than_one_table);
                moreThanOneTableLayout.setVisibility(View.GONE);
                giftTableLabel.setVisibility(View.GONE);
                // Gift-registry mode needs at least one linked event and the feature flag. It
                // replaces the edit and continue buttons with a registry continue button and shows
                // an event picker.
                if (address.getEventInfoGrAddress() != null && address.getEventInfoGrAddress().size() > 0 && this.giftRegistryEnabled) {
                    pickerLayoutButton.setVisibility(View.VISIBLE);
                    // Plural text is chosen by the event count; when there is more than one event
                    // the count is written before it, for example "3 " + plural, and a single
                    // event shows the plural text alone.
                    String plural = AppSession.getInstance().getRemoteConfig().getResources().getQuantityString(R.plurals.table_gift_plurals,
                            address.getEventInfoGrAddress().size());
                    giftTableLabel.setVisibility(View.VISIBLE);
                    giftTableLabel.setText(address.getEventInfoGrAddress().size() > 1 ? address.getEventInfoGrAddress().size() + " " + plural : plural);

                    if (address.getEventInfoGrAddress() != null && address.getEventInfoGrAddress().size() > 0) {
                        giftTableLabel.setVisibility(View.VISIBLE);
                        btnContinueGr.setVisibility(View.VISIBLE);
                        btnContinueGr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The registry continue button marks the Guatemala flag, stores
                                // the nickname in the session and then calls the listener's
                                // onEdit, not onSelect.
                                markGuatemalaAddress(address);
                                AppSession.getInstance().getSessionParams().put(DELIVERY_ADDRESS_SESSION_PARAM, address.getNickName());
                                listener.onEdit(address);
                            }
                        });
                        tableHelpButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TooltipHelper.showTooltip(context, ScreenManager.getInstance().getCurrentFragment().getView(), v, context.getResources().getString(R.string.help_associate_table));
                            }
                        });

                        // With exactly one event it is selected automatically on the address
                        // object, so the selected-event block below always finds a value, and the
                        // picker arrow is hidden.
                        if (address.getEventInfoGrAddress().size() == 1) {
                            moreThanOneTableLayout.setVisibility(View.GONE);
                            address.setEventInfoGrAddressSelected(address.getEventInfoGrAddress().get(0));

                            if (address.getEventInfoGrAddress().size() == 1 && this.giftRegistryEnabled) {
                                alertLayout.setVisibility(View.VISIBLE);
                            } else {
                                alertLayout.setVisibility(View.GONE);
                            }

                            eventTxt.setText(address.getEventMessage());
                            eventTxt.setTextColor(ContextCompat.getColor(context, R.color.fine));
                            eventImg.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.small_green_arrow_icon));
                            pickerImg.setVisibility(View.GONE);
                        } else {
                            moreThanOneTableLayout.setVisibility(View.VISIBLE);
                            // With several events no event is chosen here; tapping the picker
                            // calls the listener's onSetDefault with this address.
                            pickerLayoutButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.onSetDefault(address);
                                }
                            });

                            pickerImg.setVisibility(View.VISIBLE);
                        }

                        // Once an event is selected, by the single-event rule or earlier, the
                        // picker label shows its name and the green alert is shown; otherwise the
                        // label asks the user to pick a registry.
                        if (address.getEventInfoGrAddressSelected() != null) {
                            alertLayout.setVisibility(View.VISIBLE);
                            eventTxt.setText(address.getEventMessage());
                            eventTxt.setTextColor(ContextCompat.getColor(context, R.color.fine));
                            eventImg.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPxXdpi(12.0F), CommonUtils.dpToPxXdpi(12.0F)));
                            eventImg.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.small_green_arrow_icon));
                            pickerLabel.setText(address.getEventInfoGrAddressSelected().getEventName());
                        } else {
                            pickerLabel.setText(CommonUtils.getStringSafe(R.string.selecciona_mesa_de_regalos));
                        }

                        // The normal edit and continue buttons stay hidden for any address in
                        // gift-registry mode.
                        btnEdit.setVisibility(View.GONE);
                        btnContinue.setVisibility(View.GONE);
                    } else {
                        btnContinueGr.setVisibility(View.GONE);
                        btnEdit.setVisibility(View.VISIBLE);
                        btnContinue.setVisibility(View.VISIBLE);
                        pickerLayoutButton.setVisibility(View.GONE);
                        pickerLayoutButton.setOnClickListener(null);
                        moreThanOneTableLayout.setVisibility(View.GONE);
                        giftTableLabel.setVisibility(View.GONE);
                    }
                    alertNoTableLayout.setVisibility(View.GONE);

                }  else if (AppSession.getUserEvents() != null &&
                            AppSession.getUserEvents().getTotalEvents() > 0 &&
                            address.getEventCount() != null &&
                            address.getEventCount() == 0) {
                        // Shown when the user has registry events in the session but this address
                        // has an event count of exactly 0; a null count leaves the strip hidden.
                        alertNoTableLayout.setVisibility(View.VISIBLE);

                        eventNoTableTxt.setTextColor(ContextCompat.getColor(context, R.color.warn));
                        eventNoTableImg.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_alerta_amarilla));

                        eventNoTableTxt.setText(CommonUtils.getStringSafe(R.string.address_no_gift_registry));
                        eventNoTableImg.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dpToPxXdpi(20.0F), CommonUtils.dpToPxXdpi(20.0F)));
                        eventNoTableImg.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ui_material_warning));
                        alertLayout.setVisibility(View.GONE);
                }
                // Validación para edición de direcciones
                if(country.equals("Guatemala")) {
                    // Editing is hidden for addresses whose country is exactly "Guatemala". The
                    // country must be non-null here, since equals is called on it.
                    btnEdit.setVisibility(View.GONE);
                }

                // The remote flag can hide the edit button for every address, after the earlier
                // rules have run.
                if(!FirebaseManager.getInstance().isEditAddressEnable()){
                    btnEdit.setVisibility(View.GONE);
                }
                // A saved nickname overrides the default flag: only the address whose nickname
                // matches is expanded, and the default label appears only if that same address is
                // also the default. getDefaultAddress must not be null, since it is unboxed.
                if (this.getActualAddress() != null) {
                    defaultTxt.setVisibility(View.GONE);
                    if (this.getActualAddress().equals(address.getNickName())) {
                        adressNormal.setVisibility(View.VISIBLE);
                        imgSelector.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));

                        if (isDefault)
                            defaultTxt.setVisibility(View.VISIBLE);

                        // The button shown as edit calls the listener's onDelete for this address.
                        btnEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDelete(address);
                            }
                        });

                        btnContinue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The nickname is put in the session before onSelect runs, so the
                                // listener can read which address was chosen.
                                markGuatemalaAddress(address);
                                AppSession.getInstance().getSessionParams().put(DELIVERY_ADDRESS_SESSION_PARAM, address.getNickName());
                                //Abre direccion
                                listener.onSelect(address);
                            }
                        });
                    } else {
                        // Non-matching addresses are collapsed with a grey selector. Their
                        // listeners are not reset, so a recycled view may still hold handlers set
                        // for an earlier address.
                        adressNormal.setVisibility(View.GONE);
                        imgSelector.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_gris));
                    }
                } else {
                    //marks the default one
                    if (isDefault) {
                        // With no saved nickname, the default address is the one shown expanded
                        // and marked as default.
                        adressNormal.setVisibility(View.VISIBLE);
                        defaultTxt.setVisibility(View.VISIBLE);
                        imgSelector.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
                        btnEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDelete(address);
                            }
                        });

                        btnContinue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This order stores the nickname before setting the Guatemala
                                // flag; the two use different session keys, so either order gives
                                // the same session state.
                                AppSession.getInstance().getSessionParams().put(DELIVERY_ADDRESS_SESSION_PARAM, address.getNickName());
                                markGuatemalaAddress(address);
                                //Abre direccion
                                listener.onSelect(address);
                            }
                        });
                    } else {
                        //resets the view
                        adressNormal.setVisibility(View.GONE);
                        // Collapsed addresses get the grey selector and no default label, undoing
                        // state left by a recycled default row.
                        imgSelector.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_gris));
                        defaultTxt.setVisibility(View.GONE);
                    }
                }
            } else {
                // Placeholder for the empty list: the card is hidden and the not-exist frame is
                // shown.
                adressFrameExist.setVisibility(View.GONE);
                adressFrameNotExist.setVisibility(View.VISIBLE);
            }
        } else {
            // Header, pickup and add-button rows are hidden, because their sticky headers already
            // show that content.
            view.setVisibility(View.GONE);
        }
        return view;
    }
}
