/*
 * Binds one store row of a RecyclerView: either a selectable store card or, when the store's name
 * equals the favorites title, a bare section header. bind stores the mode flag and listener, then
 * bindStore fills the texts, splits the store's module string on "|" and writes store data into
 * storeModel, a DeliverySelection owned by the holder and passed to every StoreListener callback.
 * setSelected redraws the check icon and, in click-and-collect mode, the module/drive radio pair,
 * whose choice is also written to AppSession. bindEvents, setFavorites and setMenuFlag feed state
 * that bindStore and setSelected read, so their timing against bind matters.
 */
package util.address3;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.delivery4.DeliverySelection;
import util.delivery4.StoreAdapter;
import util.icon.LabeledIcon;
import util.paypal.Step3Controller;
import util.selector.SelectionListener;
import util.selector.SelectorDialog;

public class StoreViewHolder extends RecyclerView.ViewHolder {

    private TextView advertisementText;
    private Context context;
    private ImageButton checkButton;
    /**
     * Last selection state drawn; it survives recycling, so the next bindStore redraws the new
     * store with the previous row's state until the adapter calls setSelected.
     */
    private boolean selected;
    /**
     * Created once per holder and reused across binds; bindStore overwrites its store fields but
     * not the event id or recipient index, which only bindEvents, applyEvent and the event dialog
     * set.
     */
    private DeliverySelection storeModel = new DeliverySelection();
    private StoreAdapter.StoreListener listener;
    private ImageView tooltipImage;
    private MenuMoreView menuView;
    private ConstraintLayout itemLayout;
    private TextView nicknameText, giftRegistryText, completeText, defaultText, tooltipGiftText, seeMapText, clickCollectDriveThruText, clickCollectTitleText, clickCollectDriveThruDescText;
    private View separator;
    private TextInputLayout selectorLayout;
    /**
     * Set only by bindEvents; while null, bindStore and setSelected keep the event selector
     * hidden.
     */
    private List<EventInfoDto> eventList;
    private EventInfoDto selectedEvent;
    private RadioButton moduleRadio, driveRadio;
    private TextView moduleText, driveText;
    private ConstraintLayout favoriteTitleLayout, clickCollectLayout;
    /**
     * Holds location ids, not display names; isFavoriteStore compares them with storeModel's
     * location id.
     */
    private ArrayList<String> favoriteNames;
    private boolean favoritesMode = false;
    /**
     * Overwritten by every bind call and forced to true by setFavorites, so whichever runs last
     * wins.
     */
    private boolean clickCollectMode = false;
    private boolean menuFlag = true;
    /**
     * Remembers the last radio tapped so that a later setSelected(true) re-applies the same choice
     * instead of defaulting to the module radio.
     */
    private boolean driveSelected = false;

    public StoreViewHolder(@NonNull View itemView) {
        super(itemView);
        // Views are looked up before context is read; bindViews does not use context, so this
        // order is not required.
        bindViews(itemView);
        context = itemView.getContext();
    }

    private void bindStore(Store store, boolean defaultAddress, boolean isCheckGiftEvent) {

        /* A store named like the favorites title is shown as the section header */
        if (store.getName() != null && !store.getName().equals("Tus tiendas favoritas")) {
            favoriteTitleLayout.setVisibility(View.GONE);

            checkButton.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.VISIBLE);
            completeText.setVisibility(View.VISIBLE);
            // Provisional visibility; setSelected below may show or hide the selector again.
            setEventVisible(eventList != null && eventList.size() > 1);
            defaultText.setVisibility(View.VISIBLE);
            clickCollectLayout.setVisibility(View.VISIBLE);
            // setupMenu runs later in this method and may turn the menu invisible, so this line
            // only sets the starting state.
            menuView.setVisibility(View.VISIBLE);
            if (store.isHideSeparator()) {
                separator.setVisibility(View.INVISIBLE);
            } else {
                separator.setVisibility(View.VISIBLE);
            }

            // Re-applies the kept selected flag; defaultAddress is passed in the slot that
            // setSelected names isCheckGiftEvent, so it decides whether the gift-registry notice
            // appears.
            setSelected(selected, defaultAddress);
            setupMenu(store.isDefault(), isCheckGiftEvent);

            // The store name is kept as the event status, and setSelected later passes it to
            // Step3Controller.
            storeModel.setEventStatus(store.getName());
            storeModel.setModuleCnC(store.getModuloDeCnC());
            storeModel.setStore(true);
            storeModel.setLocationId(store.getLocationId());
            storeModel.setDefaultAddress(defaultAddress);
            storeModel.setSelectedStateId(store.getStateId());

            // The listener hears the change first, with storeModel as it stands, and only then is
            // the row toggled; toggling on calls onSelect as well.
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStoreChanged(getAdapterPosition(), storeModel);
                    setSelected(!selected, defaultAddress);
                }
            });

            // Tapping anywhere on the card acts the same as tapping the check icon.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onStoreChanged(getAdapterPosition(), storeModel);
                    setSelected(!selected, defaultAddress);
                }
            });

            if (store.getName() != null) {
                nicknameText.setText(store.getName());
            }

            if (clickCollectMode) {
                // In click-and-collect mode the raw module string goes whole into a formatted
                // resource text and the drive-thru lines stay hidden, without splitting on "|".
                completeText.setText(context.getString(R.string.delivery_store_module_click_collect, store.getModuloDeCnC()));
                clickCollectDriveThruText.setVisibility(View.GONE);
                clickCollectDriveThruDescText.setVisibility(View.GONE);
            } else {
                // The bar is escaped because String.split takes a regex. Example: "Modulo 3|
                // Carril 2" gives ["Modulo 3", " Carril 2"], so completeText shows "Modulo 3" and
                // the drive-thru description shows "Carril 2". A value like "Modulo 3|" gives only
                // one part, because split drops trailing empty strings.
                String[] moduleSplit = store.getModuloDeCnC() == null ? null : store.getModuloDeCnC().split("\\|");
                if (moduleSplit != null) {
                    if (moduleSplit.length > 1) {
                        clickCollectDriveThruText.setVisibility(View.VISIBLE);
                        clickCollectDriveThruDescText.setVisibility(View.VISIBLE);
                        // replaceFirst drops only a leading space, so "Carril 2" with no space
                        // after the bar keeps its inner space.
                        clickCollectDriveThruDescText.setText(moduleSplit[1].replaceFirst("^ ", ""));
                    } else {
                        clickCollectDriveThruText.setVisibility(View.GONE);
                        clickCollectDriveThruDescText.setVisibility(View.GONE);
                    }
                    // Reached for any non-null module, with or without a bar, so the first part
                    // always replaces the full text.
                    completeText.setText(moduleSplit[0]);
                } else {
                    clickCollectDriveThruText.setVisibility(View.GONE);
                    clickCollectDriveThruDescText.setVisibility(View.GONE);
                    // A null module leaves completeText set to null, which TextView shows as
                    // empty.
                    completeText.setText(store.getModuloDeCnC());
                }
            }
            // Overrides the VISIBLE set at the top of this branch.
            if (store.isDefault()) {
                defaultText.setVisibility(View.VISIBLE);
            } else {
                defaultText.setVisibility(View.GONE);
            }
            // Fills the radio captions whatever the mode, even when the radio group is hidden.
            bindModuloTexts(store);
            seeMapText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMapIntent(listener, store);
                }
            });
            // Rewraps whatever text the view holds and underlines its full length, so repeated
            // binds just re-underline the same text.
            SpannableString content = new SpannableString(seeMapText.getText());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            seeMapText.setText(content);
            clickCollectTitleText.setVisibility(View.VISIBLE);

        } else {
            // Header rows hide every store control, including the advertisement and drive-thru
            // texts that the store branch leaves untouched.
            favoriteTitleLayout.setVisibility(View.VISIBLE);

            checkButton.setVisibility(View.GONE);
            nicknameText.setVisibility(View.GONE);
            giftRegistryText.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
            defaultText.setVisibility(View.GONE);
            setEventVisible(false);
            advertisementText.setVisibility(View.GONE);
            clickCollectLayout.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            clickCollectTitleText.setVisibility(View.GONE);
            clickCollectDriveThruText.setVisibility(View.GONE);
            clickCollectDriveThruDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Splits like bindStore but keeps the second part's leading space. Example: "Modulo 3| Carril
     * 2" gives "Modulo 3" and " Carril 2". When split yields no elements, as for "|", the module
     * caption falls back to the raw string.
     */
    private void bindModuloTexts(Store store) {
        if (store.getModuloDeCnC() != null) {
            String[] moduleSplit = store.getModuloDeCnC().split("\\|");
            moduleText.setText(moduleSplit.length >= 1 ? moduleSplit[0] : store.getModuloDeCnC());
            driveText.setText(moduleSplit.length >= 2 ? moduleSplit[1] : "");
        }
    }

    /**
     * Shows a green-check notice with the gift-registry text; setSelected(false) hides it again.
     */
    private void showGiftRegistryAddress() {
        advertisementText.setText(context.getString(R.string.address_address_gift_registry));
        advertisementText.setVisibility(View.VISIBLE);
        advertisementText.setTextColor(context.getResources().getColor(R.color.fine));
        advertisementText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_check_green, 0, 0, 0);
    }

    /**
     * A null or empty name leaves the typed text alone and only sets the hint, so an earlier
     * chosen name stays in the field.
     */
    private void setEventName(String eventName) {
        if (selectorLayout != null && selectorLayout.getEditText() != null && eventName != null && !eventName.isEmpty()) {
            selectorLayout.getEditText().setText(eventName);
        } else if (selectorLayout != null) {
            selectorLayout.setHint(context.getString(R.string.select_an_event));
        }
    }

    /**
     * Shows or hides the selector together with its tooltip text and icon.
     */
    private void setEventVisible(boolean status) {
        if (status) {
            selectorLayout.setVisibility(View.VISIBLE);
            tooltipGiftText.setVisibility(View.VISIBLE);
            tooltipImage.setVisibility(View.VISIBLE);
        } else {
            selectorLayout.setVisibility(View.GONE);
            tooltipGiftText.setVisibility(View.GONE);
            tooltipImage.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecks both radios and greys them. Button tint needs API 21 or higher, while the highlight
     * color applies on any version.
     */
    private void resetRadioTint() {
        moduleRadio.setChecked(false);
        driveRadio.setChecked(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            moduleRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.gray4)));
            driveRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.gray4)));
        }
        moduleRadio.setHighlightColor(itemView.getContext().getResources().getColor(R.color.gray4));
        driveRadio.setHighlightColor(itemView.getContext().getResources().getColor(R.color.gray4));
    }

    /**
     * Only a favorite store in favorites mode shows the radio group, and then the check icon,
     * title and module text are hidden; every other case shows those and hides the radios.
     */
    private void updateClickCollectVisibility(boolean isFavoriteSelected) {
        if (favoritesMode && isFavoriteSelected) {
            clickCollectLayout.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.GONE);
            clickCollectTitleText.setVisibility(View.GONE);
            completeText.setVisibility(View.GONE);
        } else {
            clickCollectLayout.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);
            clickCollectTitleText.setVisibility(View.VISIBLE);
            completeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every setSelected call in click-and-collect mode; setting a listener replaces the
     * previous one, so repeated calls do not add up.
     */
    private void bindRadioListeners() {
        moduleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is written inside selectModuleRadio before the flag changes and
                // before the listener is told.
                selectModuleRadio();
                driveSelected = false;
                listener.onStoreChanged(getAdapterPosition(), storeModel);
            }
        });

        driveRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDriveRadio();
                driveSelected = true;
                listener.onStoreChanged(getAdapterPosition(), storeModel);
            }
        });
    }

    /**
     * Stores false in the session's email-verified flag and the text shown in completeText as the
     * session's customer name.
     */
    private void selectModuleRadio() {
        AppSession.getInstance().setEmailVerified(false);
        moduleRadio.setChecked(true);
        driveRadio.setChecked(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            moduleRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.liverpool)));
            driveRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.gray4)));
        }
        moduleRadio.setHighlightColor(itemView.getContext().getResources().getColor(R.color.liverpool));
        driveRadio.setHighlightColor(itemView.getContext().getResources().getColor(R.color.gray4));

        // completeText is bound in the constructor, so the null check only guards a layout that
        // lacks the view.
        String nameCollect = completeText != null ? completeText.getText().toString() : null;
        if (nameCollect != null) {
            AppSession.getInstance().setCustomerName(nameCollect);
        }
    }

    /**
     * Mirror of selectModuleRadio: stores true in the email-verified flag and, as customer name,
     * the part after the first bar with one leading space dropped, or the whole module string when
     * there is no bar. A null module leaves the name unchanged.
     */
    private void selectDriveRadio() {
        AppSession.getInstance().setEmailVerified(true);
        moduleRadio.setChecked(false);
        driveRadio.setChecked(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            moduleRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.gray4)));
            driveRadio.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView.getContext(), R.color.liverpool)));
        }
        moduleRadio.setHighlightColor(itemView.getContext().getResources().getColor(R.color.gray4));
        driveRadio.setHighlightColor(itemView.getContext().getResources().getColor(R.color.liverpool));
        if (storeModel != null) {
            String[] splitModuleCnCDriveThru = storeModel.getModuleCnC() == null ? null : storeModel.getModuleCnC().split("\\|");
            if (splitModuleCnCDriveThru != null) {
                if (splitModuleCnCDriveThru.length > 1) {
                    AppSession.getInstance().setCustomerName(splitModuleCnCDriveThru[1].replaceFirst("^ ", ""));
                } else {
                    AppSession.getInstance().setCustomerName(storeModel.getModuleCnC());
                }
            }
        }
    }

    /**
     * Each lookup returns null if the layout lacks that id; the later calls on these fields assume
     * they exist.
     */
    private void bindViews(View v) {
        checkButton = v.findViewById(R.id.check_store_item);
        nicknameText = v.findViewById(R.id.text_nickname_store_item);
        giftRegistryText = v.findViewById(R.id.text_gift_registry_store_item);
        completeText = v.findViewById(R.id.text_complete_store_item);
        defaultText = v.findViewById(R.id.text_default_store);
        tooltipGiftText = v.findViewById(R.id.text_tooltip_gift_store_item);
        selectorLayout = v.findViewById(R.id.text_selector_gift_store_item);
        advertisementText = v.findViewById(R.id.text_advertisement_store_item);
        tooltipImage = v.findViewById(R.id.image_tooltip_gift_address_item);
        menuView = v.findViewById(R.id.menu_store_item);
        itemLayout = v.findViewById(R.id.constraint_store_item);
        clickCollectLayout = v.findViewById(R.id.constraint_click_and_collect_store_item);

        moduleRadio = v.findViewById(R.id.radio_module_click_and_collect);
        driveRadio = v.findViewById(R.id.radio_drive_click_and_collect);

        moduleText = v.findViewById(R.id.text_module_click_and_collect);
        driveText = v.findViewById(R.id.text_drive_click_and_collect);

        favoriteTitleLayout = v.findViewById(R.id.ll_title_favorite_stores);
        separator = v.findViewById(R.id.separator);
        seeMapText = v.findViewById(R.id.text_see_map);
        clickCollectDriveThruDescText = v.findViewById(R.id.text_click_collect_drive_thru_desc);
        clickCollectDriveThruText = v.findViewById(R.id.text_click_collect_drive_thru);
        clickCollectTitleText = v.findViewById(R.id.text_click_collect_title);
    }

    /**
     * Linear scan; a null list means no store counts as a favorite.
     */
    private boolean isFavoriteStore(String locationId) {
        if (favoriteNames != null) {
            for (String id : favoriteNames) {
                if (id.equals(locationId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the list of names in the same order as eventList, so the selected index picks the
     * matching event.
     */
    private void showEventDialog(StoreAdapter.StoreListener listener) {
        List<String> names = new ArrayList<>();
        for (EventInfoDto event : eventList) {
            names.add(event.getEventName());
        }
        // The dialog uses the app context from AppSession rather than the row's context.
        SelectorDialog.show(AppSession.getInstance().getAppContext(), "EventSelector", null, names, true,
                new SelectionListener() {
                    @Override
                    public void onSelected(int index) {
                        setEventName(names.get(index));
                        selectedEvent = eventList.get(index);
                        if (selectedEvent != null) {
                            storeModel.setDefaultAddress(true);
                            storeModel.setEventId(selectedEvent.getEventId());
                            // A missing recipient index defaults to "1" here, while applyEvent
                            // stores it as given.
                            storeModel.setEventRecipientIndex(selectedEvent.getRecipientIndex() != null ? selectedEvent.getRecipientIndex() : "1");
                        }
                        // Called even if the chosen entry is null, with storeModel then left as it
                        // was.
                        listener.onEventSelected(storeModel);
                    }
                });
    }

    private void openMapIntent(StoreAdapter.StoreListener listener, Store store) {
        if (store == null) return;
        // Example: latitude 19.43 and longitude -99.13 give "geo:0,0?q=19.43,-99.13"; the 0,0
        // center is ignored in favor of the query point.
        Uri gmapIntentUri = Uri.parse("geo:0,0?q=" + store.getLatitude() + "," + store.getLongitude());
        Intent intent = new Intent(Intent.ACTION_VIEW, gmapIntentUri);
        // The holder does not start the activity itself; without a listener the tap does nothing.
        if (listener != null) {
            listener.onOpenMap(intent);
        }
    }

    /**
     * The menu appears only for a non-default store in click-and-collect mode; menuFlag is read
     * when the items are built, so setMenuFlag must run before bind to change them.
     */
    private void setupMenu(boolean isDefaultSelected, boolean isGiftEvent) {
        if (!isDefaultSelected && clickCollectMode) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setMenuItems(ShoppingUtils.buildDeliveryMenu(context, 1102, isDefaultSelected, true, menuFlag, isGiftEvent));
            menuView.setListener(new MenuMoreView.ItemSelectedListener() {
                @Override
                public void onItemSelected(MenuMoreView view, LabeledIcon value, int pos) {
                    // Ignores events from any menu view other than this row's.
                    if (view.getId() != R.id.menu_store_item) return;
                    // Actions are matched on the label text, so a label not listed here does
                    // nothing.
                    switch (value.getLabel()) {
                        case "Eliminar":
                            // clickCollectMode is read at tap time; when false the deleted
                            // position is shifted down by one.
                            if (clickCollectMode) {
                                listener.onDelete(getAdapterPosition());
                            } else {
                                listener.onDelete(getAdapterPosition() - 1);
                            }
                            break;
                        case "Marcar como predeterminada":
                            listener.onSetDefault(storeModel);
                            break;
                        case "Agregar a mis direcciones":
                            listener.onAddToAddresses(storeModel);
                            break;
                    }
                }
            });
        } else {
            menuView.setVisibility(View.INVISIBLE);
        }
    }
    /* Public functions */

    public void setEventError(boolean isError) {
        // The error message reuses the same text as the selector's hint.
        if (isError) {
            selectorLayout.setErrorEnabled(true);
            selectorLayout.setError(context.getString(R.string.select_an_event));
        } else {
            selectorLayout.setErrorEnabled(false);
            selectorLayout.setError("");
        }
    }

    /**
     * The listener must be set here before any setSelected call, because both branches of
     * setSelected use it.
     */
    public void bind(Store store, boolean defaultAddressAllowed, boolean isCheckGiftEvent, boolean isClickCollectVisible, StoreAdapter.StoreListener listener) {
        this.clickCollectMode = isClickCollectVisible;
        this.listener = listener;
        bindStore(store, defaultAddressAllowed, isCheckGiftEvent);
    }

    public void setMenuFlag(boolean menuFlag) {
        this.menuFlag = menuFlag;
    }

    /**
     * The selected branch notifies onSelect and Step3Controller every time, even when the row was
     * already selected.
     */
    public void setSelected(boolean enabled, boolean isCheckGiftEvent) {
        if (enabled) {
            checkButton.setImageDrawable(context.getDrawable(R.drawable.ic_circulo_elipse));
            listener.onSelect(storeModel);
            Step3Controller.setDeliveryAddressText(storeModel.getEventStatus());
            if (clickCollectMode) {
                // In both branches the radio group is shown only for favorites, and then the
                // stored driveSelected choice or a grey reset is drawn.
                updateClickCollectVisibility(storeModel != null && isFavoriteStore(storeModel.getLocationId()));
                bindRadioListeners();
                if (driveSelected) {
                    selectDriveRadio();
                } else {
                    selectModuleRadio();
                }
            }
            // Only the selected branch shows the notice; the unselected branch hides it whatever
            // this flag says.
            if (isCheckGiftEvent) {
                showGiftRegistryAddress();
                setEventVisible(eventList != null && eventList.size() > 1);
            }
        } else {
            checkButton.setImageDrawable(context.getDrawable(R.drawable.ic_elipse_gris));
            advertisementText.setVisibility(View.GONE);
            setEventVisible(false);
            if (clickCollectMode) {
                updateClickCollectVisibility(storeModel != null && isFavoriteStore(storeModel.getLocationId()));
                bindRadioListeners();
                resetRadioTint();
            }
        }
        // The flag is assigned, so after every call it matches the drawn state.
        selected = enabled;
    }

    /**
     * Turning on click-and-collect here lasts only until the next bind, which sets the mode from
     * its own argument.
     */
    public void setFavorites(ArrayList<String> favoriteStores, boolean favoritesMode) {
        this.clickCollectMode = true;
        this.favoriteNames = favoriteStores;
        this.favoritesMode = favoritesMode;
    }

    /**
     * A null event leaves storeModel unchanged.
     */
    public void applyEvent(EventInfoDto selectedEvent) {
        if (selectedEvent != null) {
            storeModel.setDefaultAddress(true);
            storeModel.setEventId(selectedEvent.getEventId());
            storeModel.setEventRecipientIndex(selectedEvent.getRecipientIndex());
        }
    }

    /**
     * With two or more events the selector, tooltip and count label are wired up; with exactly
     * one, its id goes straight into storeModel with no selector; an empty list changes nothing
     * but still counts as not null for later visibility checks.
     */
    public void bindEvents(@NonNull List<EventInfoDto> eventList, String title) {
        this.eventList = eventList;
        if (eventList.size() > 1) {
            tooltipImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEventsClick(v);
                }
            });
            // Hidden for a null title or the favorites title, so header rows never show a count.
            giftRegistryText.setVisibility(title == null || title.equals("Tus tiendas favoritas") ? View.GONE : View.VISIBLE);
            // Inside this branch the size is always above one, so the text is the count followed
            // by the plural word, such as "3 " plus the plural for 3.
            String eventFlag = eventList.size() > 1 ? "" + eventList.size() + " " + context.getResources().getQuantityString(R.plurals.table_gift_plurals, eventList.size()) :
                    context.getResources().getQuantityString(R.plurals.table_gift_plurals, eventList.size());
            giftRegistryText.setText(eventFlag);


            selectorLayout.setEnabled(true);
            selectorLayout.setClickable(true);
            // The tap goes to the EditText inside the layout, which opens the event dialog.
            selectorLayout.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEventDialog(listener);
                }
            });
        } else if (!eventList.isEmpty()) {
            storeModel.setEventId(eventList.get(0).getEventId());
        }
    }
}
