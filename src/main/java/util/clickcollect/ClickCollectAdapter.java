/*
 * Feeds a sticky-header list of Click & Collect stores for one state. The rows are a header slot,
 * a state slot and one slot per store, or a single empty-state slot when there are no stores.
 * sectionStarts maps each row to one of three header sections, and getHeaderView, getHeaderId and
 * getView all find it with the same search for the first start at or after the position. getView
 * builds each store row from storesDto, expands the row whose store index equals selectedPosition,
 * and adds a gift-table picker when gift data applies. Click handlers read the shared selectedGift
 * and giftState when pressed, set or clear the "collectByCar" session flag, then pass the store to
 * the StoreListener.
 */
package util.clickcollect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStoresDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.stickyListHeader.StickyListHeaderAdapter;
import mx.com.mitedor.shoppingapp.utils.TooltipHelper;

import org.apache.commons.lang3.text.WordUtils;

import util.config.FirebaseManager;
import util.navigation2.ScreenManager;

/**
 * Adapter listing the Click &amp; Collect stores of a state.
 * It has a backing data structure of Strings, and maps them into ListViews
 * It also has headers for some given positions
 */
public class ClickCollectAdapter extends BaseAdapter implements StickyListHeaderAdapter, SectionIndexer {

	private final Context context;
	private CnCStoresDto storesDto;
	private String[] items;
	private LayoutInflater inflater;

	/**
	 * Row positions of the three sections; they are also indexes into sectionStarts and the header
	 * ids that getHeaderId returns.
	 */
	private int headerIndex = 0;
	private int stateIndex = 1;
	private int storeIndex = 2;

	/**
	 * Marker strings stored in items and returned by getItem; getView decides the row's content by
	 * position, never by these values.
	 */
	private String headerLabel = "header";
	private String stateLabel = "cambiaEstado";
	private String clickAndCollectLabel = "C&C";

	/**
	 * Last row position of each section: {0, 1, stores+1}, or {0, 1, 2} with no stores.
	 */
	private int[] sectionStarts;
	private boolean hasSelection = false;
	/**
	 * Index into the store list, not a list position; getView compares it with position minus 2.
	 */
	private int selectedPosition;
	private GiftTableState giftState;
	/**
	 * One selection shared by every row. It is set automatically when exactly one gift exists, or
	 * through setSelectedGift, and both continue buttons check it.
	 */
	private GiftTable selectedGift;
	private final Boolean hasGiftTable;


	private StoreListener listener;
	private String state;

	public ClickCollectAdapter(Context context, CnCStoresDto storesDto, StoreListener storeListener, String state, GiftTableState giftTableState, Boolean hasGiftTable) {
		this.context = context;
		this.storesDto = storesDto;
		this.listener = storeListener;
		this.state = state;
		inflater = LayoutInflater.from(context);
		items = buildItems();
		sectionStarts = buildSectionStarts();
		this.giftState = giftTableState;
		this.hasGiftTable = hasGiftTable;
		// The first store row starts expanded.
		this.setSelectedPosition(0);
		AppSession.getInstance().getSessionParams().remove("deliveryAddress");
		// Location ids matched against each store's location id in getView to decide whether the
		// drive-thru layout is shown.
		storeIds = FirebaseManager.getInstance().getStoresIds();

	}

	int lastSelected = -1;
	/**
	 * Every getView call overwrites this, so it holds the drive-thru layout of the most recently
	 * built row.
	 */
	LinearLayout collectByCarLayout;
	ArrayList<String> storeIds;

	/**
	 * Joins address2, address1, address3, city, municipality, state, postal code and phone,
	 * skipping null parts, then lowercases the text and capitalizes each whitespace-separated
	 * word. Example: address2 "AV", address1 "REFORMA 10" and postal code "06600" give "Av Reforma
	 * 10, C.p. 06600", because capitalize only raises the letter after whitespace.
	 */
	private String formatAddress(Store store) {
		String address = "";
		String address1 = store.getAddress2() != null ? store.getAddress2() + " " : "";
		address1 += (store.getAddress1() != null) ? store.getAddress1() : "";
		address1 += (store.getAddress3() != null) ? ", " + store.getAddress3() : "";

		address += address1;
		address += (store.getCity() != null) ? ", " + store.getCity() : "";
		address += (store.getDelegationMunicipality() != null) ? ", " + store.getDelegationMunicipality() : "";
		address += (store.getState() != null) ? ", " + store.getState() : "";
		address += (store.getPostalCode() != null) ? ", C.P. " + store.getPostalCode() : "";
		address += (store.getPhoneNumber() != null) ? ", Tel. " + store.getPhoneNumber() : "";

		address = address.toLowerCase();
		address = WordUtils.capitalize(address);
		return address;
	}


	/**
	 * With stores, one C&C slot per store follows the header and state slots, so 4 stores give 6
	 * items. With none, a single C&C slot still follows so getView can show the empty-state cell.
	 */
	private String[] buildItems() {
		if(storesDto.getStores().size() == 0) {
			String[] retval = new String[this.storesDto.getStores().size() + 3];
			retval[headerIndex] = headerLabel;
			retval[stateIndex] = stateLabel;
			retval[storeIndex] = clickAndCollectLabel;
			return retval;
		} else {
			String[] retval = new String[this.storesDto.getStores().size() + 2];
			retval[headerIndex] = headerLabel;
			retval[stateIndex] = stateLabel;
			for (int i = 0; i < this.storesDto.getStores().size(); i++) {
				retval[storeIndex + i] = clickAndCollectLabel;
			}
			return retval;
		}
	}

	private int[] buildSectionStarts() {
		int[] retval = new int[3];
		retval[headerIndex] = headerIndex;
		retval[stateIndex] = stateIndex;

		if (storesDto.getStores().size() > 0) {
			// Evaluates to stores+1, the last row, so every row from 2 to the end resolves to the
			// store section; 4 stores give {0, 1, 5}.
			retval[storeIndex] = stateIndex + headerIndex + storesDto.getStores().size();
		} else {
			retval[storeIndex] = storeIndex;
		}
		return retval;
	}

	@Override
	public View getHeaderView(int idx, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.header_list_view_step_1_cc, parent, false);
		}

		// Position 0 resolves to the header block, 1 to the state block, and 2 up to the last row
		// to the store block; a position past every start keeps step 0.
		int step = 0;
		for(int index = 0; index < sectionStarts.length; index++) {
			if(sectionStarts[index] >= idx) {
				step = index;
				break;
			}
		}

		View headerContent1 = convertView.findViewById(R.id.header_step1_1_cc);
		View headerContent2 = convertView.findViewById(R.id.header_step1_2_cc);
		View headerContent3 = convertView.findViewById(R.id.header_step1_3_cc);
		TextView label = (TextView) headerContent3.findViewById(R.id.header_step1_cc_estado);
		// A state name equal to key_state_name, ignoring case, is replaced by the key_replace_cdmx
		// text; any other name is word-capitalized.
		if (state.toLowerCase().equalsIgnoreCase(context.getString(R.string.key_state_name))) {
			label.setText(R.string.key_replace_cdmx);
		} else {
			label.setText(CommonUtils.capitalizeWords(state));
		}

		// Only the block for the resolved section stays visible.
		if (step == headerIndex) {
			headerContent1.setVisibility(View.VISIBLE);
			headerContent2.setVisibility(View.GONE);
			headerContent3.setVisibility(View.GONE);
		} else if (step == stateIndex) {
			headerContent1.setVisibility(View.GONE);
			headerContent2.setVisibility(View.VISIBLE);
			headerContent3.setVisibility(View.GONE);
		} else if (step == storeIndex) {
			headerContent1.setVisibility(View.GONE);
			headerContent2.setVisibility(View.GONE);
			headerContent3.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int i) {
		// look up the correct header for the given position
		for (int index = 0; index < sectionStarts.length; index++) {
			if (sectionStarts[index] >= i) {
				return index;
			}
		}
		// Reached only for positions past the last section start, which fall back to the header
		// section.
		return 0;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public Object[] getSections() {
		return new Object[3];
	}

	@Override
	public int getPositionForSection(int section) {
		if(section == 0) {
			return 0;
		}
		// Sections are clamped into 0..2 (a negative one gives position 0). The store section maps
		// to its first row, 2, not to its last start, so with 4 stores section 2 gives 2 rather
		// than 5.
		if (section >= sectionStarts.length) {
			section = sectionStarts.length - 1;
		} else if (section < headerIndex) {
			section = headerIndex;
		}
		return section == storeIndex ? storeIndex : sectionStarts[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// body IDs are also header IDs
		if(position < storeIndex) {
			// Positions 0 and 1 are their own sections; every later position belongs to the store
			// section.
			return position;
		}
		return storeIndex;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so no bindings or listeners carry over from a
		// recycled view.
		View vi = inflater.inflate(R.layout.cell_click_n_collect_shipment, parent, false);

		int step = 0;
		for(int index = 0; index < sectionStarts.length; index++) {
			if(sectionStarts[index] >= position) {
				step = index;
				break;
			}
		}

		// Only store-section rows get content; the header and state rows are hidden because the
		// sticky header views draw those sections.
		if (step == storeIndex) {
			vi.setVisibility(View.VISIBLE);
			View cell = vi.findViewById(R.id.cell_step1_cc_exist);
			View cellNotExist = vi.findViewById(R.id.cell_step_1_cc_not_exist);
			View cellOpen = vi.findViewById(R.id.cell_step_1_cc_open);
			ImageView open = (ImageView) vi.findViewById(R.id.cell_step_1_cc_image);
			TextView title = (TextView) vi.findViewById(R.id.cell_step_1_cc_tittle);
			TextView description = (TextView) vi.findViewById(R.id.cell_step_1_cc_description);
			TextView click = (TextView) vi.findViewById(R.id.cell_step_1_cc_click);
			Button continueButon = (Button) vi.findViewById(R.id.btn_step1_continue);
			Button continueButByCar = (Button) vi.findViewById(R.id.btn_step1_continue_byCar);
			View directions = vi.findViewById(R.id.btn_step1_map);
			View grayBorder = vi.findViewById(R.id.cell_step1_cc_border);
			grayBorder.setBackground(CommonUtils.getDrawableCompat(R.drawable.gray_sides_border));

			View vwShortBar = vi.findViewById(R.id.vw_short_bar);
			View lnGR = vi.findViewById(R.id.lnGR);
			LinearLayout layoutGiftTableAlert = (LinearLayout) vi.findViewById(R.id.layout_alert);
			LinearLayout selectorMesasDeRegalos = (LinearLayout) vi.findViewById(R.id.picker_selecciona_mesa);
			TextView lblGiftTableAlert = (TextView) layoutGiftTableAlert.findViewById(R.id.text_alert);
			ImageView icnGiftTableMessage = (ImageView) layoutGiftTableAlert.findViewById(R.id.icon_alert);
			TextView lblGiftTablePicker = (TextView) selectorMesasDeRegalos.findViewById(R.id.text_picker_selecciona_mesa);
			TextView lblGiftTableTitle = (TextView) vi.findViewById(R.id.cell_gift_table_label);
			ImageButton helpButton = (ImageButton) vi.findViewById(R.id.btn_table_help);
			LinearLayout moreThanOneTableLyt = (LinearLayout) vi.findViewById(R.id.ln_more_than_one_table);
			TextView click_bc = (TextView) vi.findViewById(R.id.cell_step_1_ccbc_click);

			// The gift-table views start hidden and are shown below only when gift data applies.
			layoutGiftTableAlert.setVisibility(View.GONE);
			lblGiftTableTitle.setVisibility(View.GONE);
			lnGR.setVisibility(View.GONE);
			selectorMesasDeRegalos.setVisibility(View.GONE);
			moreThanOneTableLyt.setVisibility(View.GONE);
			// With no stores, the single C&C slot becomes the "no stores" cell and nothing else is
			// bound.
			if(storesDto.getStores().size() == 0){
				// NO HAY TIENDAS C&C
				grayBorder.setBackground(AppSession.getInstance().getAppContext().getResources().getDrawable(R
					.drawable.gray_shadow));
				vwShortBar.setVisibility(View.GONE);
				cellNotExist.setVisibility(View.VISIBLE);
				cell.setVisibility(View.GONE);
				cellOpen.setVisibility(View.GONE);
				return vi;
			}

			// The last row gets the bottom-shadow border and no short bar. buildItems is rebuilt
			// only for its length, which matches items while storesDto is unchanged.
			if ((position+1) == buildItems().length) {
				grayBorder.setBackground(AppSession.getInstance().getAppContext().getResources().getDrawable(R.drawable.gray_shadow_bottom));
				vwShortBar.setVisibility(View.GONE);
			}

			// Maps the list position to a store index, so row 2 is store 0; the picker also passes
			// this value to onSectionAction.
			int positionOfGiftTables = position - 2;
			// region GIFT TABLE SELECTOR SECTION
			if ( giftState != null && giftState.getGifts() != null && giftState.getGifts().size() > 0 && hasGiftTable) {
				lnGR.setVisibility(View.VISIBLE);
				String alertMessage = (!TextUtils.isEmpty(giftState.getTitle()) ? giftState.getTitle() : "");
				lblGiftTableAlert.setText(alertMessage);

				lblGiftTableTitle.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(lblGiftTableAlert.getText())) {
					layoutGiftTableAlert.setVisibility(View.VISIBLE);
					// Status 0 gives the fine colour and the green arrow; any other status gives
					// the warning colour and icon.
					int textColor = giftState.getStatus() == 0 ? ContextCompat.getColor(this.context, R.color.fine) : ContextCompat.getColor(this.context, R.color.warn);
					lblGiftTableAlert.setTextColor(textColor);
					icnGiftTableMessage.setImageDrawable(CommonUtils.getDrawableCompat((giftState
										.getStatus() == 0)
										? R.drawable.small_green_arrow_icon : R.drawable.ui_material_warning));
				}

				// A single gift is selected automatically and needs no picker. With several gifts,
				// the picker shows the current selection or a prompt.
				if (giftState.getGifts().size() == 1) {
					selectedGift = giftState.getGifts().get(0);
					moreThanOneTableLyt.setVisibility(View.GONE);
					selectorMesasDeRegalos.setVisibility(View.GONE);
				} else if (giftState.getGifts().size() > 1) {
					moreThanOneTableLyt.setVisibility(View.VISIBLE);
					selectorMesasDeRegalos.setVisibility(View.VISIBLE);
					lblGiftTablePicker.setText(selectedGift != null ? selectedGift.getGiftName(): CommonUtils.getStringSafe(R.string.selecciona_mesa_de_regalos));
					// DEFINIR ONCLICK PARA EL SELECTOR DE LISTA DE MESAS
					selectorMesasDeRegalos.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							listener.onSectionAction(positionOfGiftTables);
						}
					});
				}
			}
			// endregion
			cellNotExist.setVisibility(View.GONE);
			cell.setVisibility(View.VISIBLE);
			final Store store = storesDto.getStores().get(positionOfGiftTables);
			continueButon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clears any drive-thru flag left by the by-car button, so a plain continue
					// does not inherit that choice.
					AppSession.getInstance().getSessionParams().remove("collectByCar");
					if (giftState != null && giftState.getGifts() != null && giftState.getGifts().size() > 0 && hasGiftTable) {
						// Without a chosen gift, the user gets an alert and the listener is not
						// called.
						if (selectedGift == null) {
							AppSession.getInstance().getRemoteConfig().showAlert(true, "", CommonUtils.getStringSafe(R.string.select_an_event));
						} else {
							listener.onStoreSelected(store, selectedGift);
						}
					} else {
						listener.onStoreDetails(store);
					}
				}
			});
			helpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tooltip is anchored to the pressed button inside the current fragment's
					// root view.
					TooltipHelper.showTooltip(context,ScreenManager.getInstance().getCurrentFragment().getView(), view,
						context.getResources().getString(R.string.help_associate_table));
				}
			});

			directions.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onStoreEdit(store);
				}
			});


			continueButByCar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is stored before the listener runs, so the next step can read it
					// from the session.
					AppSession.getInstance().getSessionParams().put("collectByCar", true);
					if (giftState != null && giftState.getGifts() != null && !giftState.getGifts().isEmpty() && hasGiftTable ) {
						if (selectedGift == null) {
							AppSession.getInstance().getRemoteConfig().showAlert(true, "",
								CommonUtils.getStringSafe(R.string.select_an_event));
						} else {
							listener.onStoreSelected(store, selectedGift);
						}
					} else {
						listener.onStoreDetails(store);
					}
				}
			});

			title.setText(store.getName());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(open.getLayoutParams());

			// Only the row whose store index equals selectedPosition is expanded.
			if(position - 2 == getSelectedPosition()) {
				cellOpen.setVisibility(View.VISIBLE);
				open.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));

				// The module text is split on '|', so "A|B" puts "A" in click and "B" in click_bc.
				// Text without '|' goes whole into click and leaves click_bc empty, and any parts
				// after the second are dropped.
				String[] moduloClickCollect = store.getModuloDeCnC().split("\\|");

				if (moduloClickCollect == null || moduloClickCollect.length <= 1) {
					click.setText(store.getModuloDeCnC());
				} else {
					click.setText(moduloClickCollect[0]);
				}

				description.setText(formatAddress(storesDto.getStores().get(positionOfGiftTables)));

				// second part of the module text, if present
				if (moduloClickCollect == null || moduloClickCollect.length <= 1) {
					click_bc.setText("");
				} else {
					click_bc.setText(moduloClickCollect[1]);
				}

				// The expanded icon gets the default vertical top margin, while a collapsed icon
				// keeps its existing top margin; both are centred horizontally.
				params.setMargins(params.leftMargin, (int) AppSession.getInstance().getAppContext().getResources().getDimension(R.dimen.default_vertical_margin), 0, 0);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				open.setLayoutParams(params);
			} else {
				cellOpen.setVisibility(View.GONE);
				open.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_gris));
				params.setMargins(params.leftMargin, params.topMargin, 0, 0);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				open.setLayoutParams(params);
			}

			store.getAddress1();
			// DRIVE THRU CONFIG
			collectByCarLayout = vi.findViewById(R.id.lncollectByCar);
			// With the remote flag on, the layout shows when the store's location id appears in
			// storeIds and ends GONE after a full pass with no match. With the flag off or an
			// empty id list, it keeps its inflated visibility.
			boolean isClickAndCollectDriveThruEnabled = FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.ClickAndCollectDriveThru);
			if(isClickAndCollectDriveThruEnabled) {
				for (String storeId: storeIds) {
					if (storeId.equals(store.getLocationId())) {
						collectByCarLayout.setVisibility(View.VISIBLE);
						break;
					} else {
						collectByCarLayout.setVisibility(View.GONE);
					}
				}
			}
		} else {
			// Header and state positions render as hidden, empty rows.
			vi.setVisibility(View.GONE);
		}
		return vi;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Replaces the selection shared by all rows; the continue handlers read it when pressed, and
	 * the picker label reads it when rows are rebuilt.
	 */
	public void setSelectedGift(GiftTable gift) {
		this.selectedGift = gift;
	}

	/**
	 * Handlers read this field when they run, so a new state also applies to buttons already
	 * bound.
	 */
	public void setGiftState(GiftTableState giftState) {
		this.giftState = giftState;
	}

	/**
	 * Takes a store index, not a list position; getView reads it the next time rows are built.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
