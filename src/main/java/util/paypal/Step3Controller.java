/*
 * Runs the third checkout step. It asks for the order summary, then turns the reply into totals,
 * delivery text and an item list for the fragment. It also handles item quantity changes,
 * promotion updates, the PayPal token request and 3DS order confirmation. Requests go out through
 * AtgRepository or BagCache with this controller as the callback target, and each reply comes back
 * into onSuccessResponse or onErrorResponse, branched by endpoint. Bag update replies, success or
 * error, normally lead to a fresh summary request, and the summary handler rebuilds the list
 * adapter each time, so the screen redraws from server state after a change. The packageApplied
 * flag chooses between a per-shipment adapter and a flat item adapter and is sent with summary,
 * token and 3DS requests.
 */
package util.paypal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagSummary;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.CommitOrderDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.OrderSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PaypalTokenData;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.ShippingAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryShippingGroup;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.UpdateBagParams;
import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ConfirmPurchase3DSParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.OrderSummaryParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ProcessPaypalGetTokenParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkout.step3.view.PaypalWebActivity;
import mx.com.mitedor.shoppingapp.checkout.step3.view.Step3Fragment;
import mx.com.mitedor.shoppingapp.checkout.step3.view.ThreeDSWebActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import util.adapters.SummaryAdapter;
import util.adapters.SummaryShippingAdapter;
import util.base2.BaseController;
import util.bag.BagCache;
import util.bag2.StringPair;
import util.config.FirebaseManager;
import util.sizes.ClothingSizeEntry;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.CartTracker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.ordersummary.OrderTotals;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;

/**
 * Controller behind Step3Fragment; it also acts as the network callback for every request it
 * starts, so all replies for this screen pass through the two response methods at the end.
 */
public class Step3Controller extends BaseController
{
	public Step3Fragment step3Fragment;
	public RecyclerView recyclerView = null;
	/**
	 * Items shown in the list, rebuilt on every summary reply with regular items first and gift
	 * registry items after them; the confirm-order handler reads it to collect delivery dates.
	 */
	List<SummaryItem> summaryItems = new ArrayList<>();

	SummaryAdapter nonPackageAdapter = null;
	SummaryShippingAdapter packageAdapter = null;

	/**
	 * Totals model refilled from each summary and handed to the summary listener.
	 */
	private OrderTotals summaryModel = null;
	private OrderSummaryDto orderSummary = null;
	private CommitOrderDto commitOrder = null;

	/**
	 * Seeded from the summary's total item count, then overwritten with the requested quantity
	 * after each update, so it decides whether the next quantity change counts as an add or a
	 * remove.
	 */
	private int totalItemCount = 0;

	public LinearLayout itemsContainer = null;
	private boolean refreshPending = false;
	public FrameLayout frameContainer = null;

	/**
	 * True means the grouped per-shipment adapter is used; forced to false once a summary says the
	 * order is not package eligible, and the field keeps that value for later requests.
	 */
	private boolean packageApplied = true;
	/**
	 * Boxed Boolean that is unboxed in handleSummaryResponse, so it must be set before the first
	 * summary reply arrives.
	 */
	public Boolean forceVisibleFlag;
	public Boolean packageEligibleFlag;

	private long lastUpdateTime = 0;
	/**
	 * When true, requestOrderSummary does nothing.
	 */
	private boolean summaryLoading = false;
	/**
	 * Both PayPal flags are only stored and read through their accessors here.
	 */
	private boolean paypalFlag = false;
	private boolean pendingPaypal = false;

	/**
	 * Set by setDeliveryTitles to the tracking text that matches the delivery kind.
	 */
	private String trackingMessage = "";
	/**
	 * Values compared against the session's kindDelivery entry to choose titles and the
	 * advertisement flag.
	 */
	public static String deliveryAddressKey="deliveryAddress";
	public static String clickCollectKey="clickCollect";
	private static String step3FlagValue="true";

	/**
	 * Bundle keys used to pass the PayPal URLs and token to PaypalWebActivity.
	 */
	private static String tokenKey="token";
	private static String expressCheckoutUrlKey="expressCheckoutURL";
	private static String successCallbackUrlKey="succesCallbackURL";
	private static String errorCallbackUrlKey="errorCallbackURL";
	/**
	 * Bundle key under which the 3DS parameters from the order commit are handed to
	 * ThreeDSWebActivity.
	 */
	public static String threeDsParamsKey="3DSParamas";

	private SummaryListener summaryListener;
	/**
	 * Static, so the last value written is shared by every controller instance; it holds only
	 * postal code, delegation and city.
	 */
	private static String deliveryAddressText="";


	/**
	 * Reads the package setting before anything else so the first summary request already carries
	 * it.
	 */
	public Step3Controller(Step3Fragment step3Fragment)
	{
		this.step3Fragment = step3Fragment;
		summaryModel = new OrderTotals();

		try
		{
			packageApplied=FirebaseManager.getInstance().isPackageApplied();
		}
		catch (Exception e)
		{
			// Any failure while reading the config falls back to the grouped package view.
			packageApplied=true;
		}
		initTracking();
	}


	/**
	 * Receives the refreshed totals after each summary reply; setSummaryListener must be called
	 * before the first reply.
	 */
	public interface SummaryListener
	{
		void onSummaryUpdated(OrderTotals summaryModel);
	}

	private void initTracking()
	{
		AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));


	}

	/**
	 * Needs orderSummary to be loaded. The title comes from the session's deliveryAddress entry,
	 * or is empty if that entry is missing. The subtitle is only written when street, exterior
	 * number and colony are all present.
	 */
	private void updateDeliveryAddress()
	{

		ShippingAddress shippingAddress=orderSummary.getShippingAddress();

		String deliveryAddress=null;

		if(AppSession.getInstance().getSessionParams().containsKey("deliveryAddress")
				&& AppSession.getInstance().getSessionParams().get("deliveryAddress")!=null)
		{
			deliveryAddress=AppSession.getInstance().getSessionParams().get("deliveryAddress").toString();
			step3Fragment.showDeliveryTitle(deliveryAddress);
		}
		else
		{
			step3Fragment.showDeliveryTitle("");
		}


		// Optional parts become empty strings but keep their separators, so street S, number N, no
		// interior, colony C, code P, delegation D, city Y gives "S, N, , C, P, D, Y".
		if(shippingAddress.getStreet()!=null && shippingAddress.getExteriorNumber()!=null && shippingAddress.getColony()!=null)
		{
			String street=shippingAddress.getStreet();
			String exteriorNumber=shippingAddress.getExteriorNumber();
			String interiorNumber="";

			if(shippingAddress.getInteriorNumber()!=null)
			{
				interiorNumber=shippingAddress.getInteriorNumber();
			}

			String colony=shippingAddress.getColony();
			String cp="";
			if(shippingAddress.getPostalCode()!=null)
			{
				cp=shippingAddress.getPostalCode();
			}
			String delegacion="";
			if(shippingAddress.getDeligation()!=null)
			{
				delegacion=shippingAddress.getDeligation();
			}
			String city="";
			if(shippingAddress.getCity()!=null)
			{
				city=shippingAddress.getCity();
			}

			// The short form is kept separately from the full line and read back through
			// getDeliveryAddressText.
			deliveryAddressText=cp+", "+delegacion+", "+city;
			deliveryAddress=street+", "+exteriorNumber+", "+(interiorNumber)+", "+colony+", "+cp+", "+delegacion+", "+city;
			step3Fragment.showDeliverySubtitle(deliveryAddress);
		}

	}

	public static void setDeliveryAddressText(String deliveryAddressText)
	{
		Step3Controller.deliveryAddressText=deliveryAddressText;
	}

	/**
	 * A null summary is skipped, so the session keeps whatever bag summary it held before.
	 */
	private void saveBagSummary(BagSummary bagSummary)
	{
		if (bagSummary != null)
		{
			AppSession.getInstance().getSessionParams().put("bagSummary", bagSummary);
		}
	}

	/**
	 * A non-empty threshold warning shows an alert and disables the pay buttons; an empty or null
	 * one re-enables them, so each bag update resets the buttons.
	 */
	private void handleThresholdWarning(BagDetailsDto response)
	{
		if (response.getOpenPayThresholdWarning() != null && !response.getOpenPayThresholdWarning().equals(""))
		{
			AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), response.getOpenPayThresholdWarning());
			step3Fragment.setPayButtonsEnabled(false);
		}
		else
		{
			step3Fragment.setPayButtonsEnabled(true);
		}
	}

	public void updatePromotion(UpdatePromotionParams params)
	{

		AtgRepository.getInstance().updatePromotion(Step3Controller.this, params);
	}

	/**
	 * Shows the loading dialog first; onSuccessResponse and onErrorResponse hide it, except for
	 * the 3DS confirm endpoint, which the success path leaves open.
	 */
	public void confirmPurchase3DS(boolean useWebToken)
	{
		ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
		AtgRepository.getInstance().confirmPurchase3DS(Step3Controller.this,
                new ConfirmPurchase3DSParams(getPackageApplied2(), "", "", "",null));
	}

	/**
	 * Precondition: orderSummary must hold a summary reply. Without a total summary the user is
	 * sent back home; otherwise this fills totals, address, item list and adapter in that order.
	 */
	public void handleSummaryResponse() {
		if (orderSummary.getPaymentDetails() != null) {
			step3Fragment.showCreditCardDetails(orderSummary.getPaymentDetails());
			step3Fragment.showPaymentTitle(orderSummary.getPaymentDetails());
		}

		if (orderSummary.getTotalSummary() != null) {
			// A server message wins over the delivery-date message unless the payment method is
			// CIEBancomer; the session must hold paymentMethod whenever a message is present.
			if ((orderSummary.getMsg() != null) && !orderSummary.getMsg().equalsIgnoreCase("")
					&& !AppSession.getInstance().getSessionParams().get("paymentMethod").toString().equalsIgnoreCase("CIEBancomer")) {
				step3Fragment.showMessage(orderSummary.getMsg());
				}
			else if ((orderSummary.getEddMessage() != null) && !orderSummary.getEddMessage().equalsIgnoreCase("")) {
				step3Fragment.showAddressAlert(orderSummary.getEddMessage());
			} else {
				step3Fragment.hideAddressAlert();
			}
			// Consolidation layouts are hidden here; the same flag also switches off
			// packageApplied further down.
			if (!orderSummary.isPackageEligible()) step3Fragment.hideConsolidationLayouts();

			// Copies the server totals into a bag summary so the totals model, the session and the
			// listener all see the same numbers.
			BagSummary bagSummary = new BagSummary();
			bagSummary.setCouponSavePrice(orderSummary.getTotalSummary().getCouponDiscount());
			bagSummary.setRawSubtotal(orderSummary.getTotalSummary().getSubTotal());
			bagSummary.setSavePrice(orderSummary.getTotalSummary().getInstitutionalPromotionDiscount());
			bagSummary.setShippingCost(orderSummary.getTotalSummary().getShipping());
			bagSummary.setTotalItems(orderSummary.getTotalSummary().getTotalItems());
            // Seeds the add-or-remove baseline used by updateItemQuantity.
            totalItemCount = orderSummary.getTotalSummary().getTotalItems();
			bagSummary.setTotalPrice(orderSummary.getTotalSummary().getTotal());

			summaryModel.fillFromBag(bagSummary);
			saveBagSummary(bagSummary);
			notifySummaryListener();
			// Runs after the listener is notified, so the totals update before the address lines
			// do.
			updateDeliveryAddress();
			//*** end summary section ***//

			//*** start item list section ***//
			if (summaryItems != null)
				summaryItems.clear();
			// Starts a fresh list each time, so items from an earlier summary never linger in the
			// new adapter.
			summaryItems = new ArrayList<SummaryItem>();

            List<SummaryItem> regularItems = new ArrayList<>();
			List<SummaryItem> giftRegistryItems = new ArrayList<>();

            // Shipping groups with an event number are gift registry groups: their items take the
            // group's event number, the celebrated person's first and last name, the gift registry
            // label and the group's item type.
            for (int iterator = 0; iterator < orderSummary.getShippingGroups().size(); iterator++) {
				if (orderSummary.getShippingGroups().get(iterator).getEventNumber() != null) {
					for (int iteratorItem = 0; iteratorItem < orderSummary.getShippingGroups().get(iterator).getItems().size(); iteratorItem++) {
						orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).setEventNum(orderSummary.getShippingGroups().get(iterator).getEventNumber());
						orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).setCelebratedName(orderSummary.getShippingGroups().get(iterator).getFirstName() + " " + orderSummary.getShippingGroups().get(iterator).getLastName());
						orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).setTypeProduct("MESA DE REGALOS");
						orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).setItemType(orderSummary.getShippingGroups().get(iterator).getItemType());
						giftRegistryItems.add(orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem));

                    }
                } else {
                    // Other groups are tagged as the shopper's own products; an item is marked
                    // downloadable when its own type matches the digital type string.
                    for (int iteratorItem = 0; iteratorItem < orderSummary.getShippingGroups().get(iterator).getItems().size(); iteratorItem++) {
                        orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).setTypeProduct("TUS PRODUCTOS");
                        orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).setItemType(orderSummary.getShippingGroups().get(iterator).getItemType());
                        orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).setDownloadableProduct(orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem).getItemType().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.tipo_digital)));
                        regularItems.add(orderSummary.getShippingGroups().get(iterator).getItems().get(iteratorItem));

                    }
                }
            }

			// Regular items make the list visible; gift-only orders ask the fragment to show the
			// delivery address instead; an empty order hides the list.
			if (regularItems.size() != 0) {
				summaryItems.addAll(regularItems);
				itemsContainer.setVisibility(View.VISIBLE);
			} else if (!giftRegistryItems.isEmpty()) {
				step3Fragment.showDeliveryAddress();
			} else {
				itemsContainer.setVisibility(View.GONE);
			}

			// Overrides whatever visibility was chosen just above.
			if (forceVisibleFlag)
				itemsContainer.setVisibility(View.VISIBLE);

			// Gift items are appended after the regular ones, so they always appear last in the
			// flat list.
			if (giftRegistryItems.size() != 0)
			{
				summaryItems.addAll(giftRegistryItems);
			}

			// An order with no items leaves this screen; the return skips adapter setup, which
			// would have nothing to show.
			if (regularItems.size() == 0 && giftRegistryItems.size() == 0) {
				if (step3Fragment.getContext() != null) {
					ScreenManager.getInstance().showDefaultFragment();
				}
				return;
			}
            boolean isRegalo = false;

			// Done before the adapter choice so a non-eligible order always gets the flat adapter.
			if (!orderSummary.isPackageEligible())
				packageApplied = false;

			if (!packageApplied)
			{
				try
				{
					// The advertisement flag is on only for click-and-collect orders; a missing
					// kindDelivery entry throws and is caught as false.
					isRegalo=AppSession.getInstance().getSessionParams().get("kindDelivery").toString().equalsIgnoreCase(Step3Controller.clickCollectKey);
				}
				catch (Exception e)
				{
					isRegalo=false;
				}

				// Deleting a row sends a quantity of "0" through updateItemQuantity, which sends a
				// remove event and updates the bag.
				nonPackageAdapter = new SummaryAdapter(summaryItems, new SummaryAdapter.DeleteListener()
				{
					@Override
					public void onDeleteClick(View v, SummaryItem summaryItem)
					{
						updateItemQuantity(summaryItem, "0");
					}
				},Step3Controller.this,packageApplied);
				nonPackageAdapter.setShowAdvertisement(isRegalo);
				recyclerView.setAdapter(nonPackageAdapter);
			}
			else
			{
				// The grouped adapter gets the raw shipping groups rather than summaryItems, but
				// deletion goes through the same zero-quantity update.
				packageAdapter = new SummaryShippingAdapter(orderSummary.getShippingGroups(), Step3Controller.this, new SummaryShippingAdapter.ItemClickListener()
				{
					@Override
					public void onItemClick(View view, SummaryItem item)
					{

						updateItemQuantity(item, "0");
					}
				});
				recyclerView.setAdapter(packageAdapter);
			}

			// A new layout manager is attached on each summary reply, together with the new
			// adapter.
			recyclerView.setLayoutManager(new LinearLayoutManager(AppSession.getInstance().getRemoteConfig()));
		} else {
			ScreenManager.getInstance().resetToHome();
		}
	}

	public String getDeliveryAddressText()
	{
		return  deliveryAddressText;
	}
	public String getTrackingMessage()
	{
		return trackingMessage;
	}

	/**
	 * Sends the package flag as the text "true" or "false"; the reply is handled in the token
	 * branch of onSuccessResponse.
	 */
	public void requestPaypalToken()
	{
		ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
		AtgRepository.getInstance().getPaypalToken(Step3Controller.this,new ProcessPaypalGetTokenParams(String.valueOf(packageApplied)));
	}

	/**
	 * Raises the shadow overlay before launching the web activity; the error handler lowers it
	 * again for non-3DS endpoints.
	 */
	public void openPaypalWebView(String expressCheckoutURL, String token,String successUrl,String errorUrl)
	{
		step3Fragment.setShadowVisibility(View.VISIBLE);

		PaypalWebActivity paypalWebActivity = new PaypalWebActivity();
		Bundle bundle = new Bundle();
		bundle.putString(expressCheckoutUrlKey, expressCheckoutURL);
		bundle.putString(tokenKey, token);
		bundle.putString(successCallbackUrlKey,successUrl);
		bundle.putString(errorCallbackUrlKey,errorUrl);
		Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), PaypalWebActivity.class);
		intent.putExtras(bundle);
		// The request code is the ordinal of the PayPal web view destination, so the result can be
		// matched to that destination.
		AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.WEBVIEWPAYPAL.ordinal());
		AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
	}


	//================ FIELD ACCESSORS ================//
	public void notifySummaryListener()
	{
		// Throws if no listener was set; handleSummaryResponse calls this on every summary reply.
		summaryListener.onSummaryUpdated(summaryModel);

	}

	public boolean isPendingPaypal()
	{
		return pendingPaypal;
	}

	public boolean isPaypalFlag()
	{
		return paypalFlag;
	}

	public boolean getPackageApplied2()
	{
		return packageApplied;
	}

	/**
	 * Shows the loading dialog and asks for the summary with the current package flag as "true" or
	 * "false"; the reply arrives in the GetStep3Summary branch.
	 */
	public void requestOrderSummary()
	{
		if (summaryLoading == false)
		{
			ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
			OrderSummaryParams orderSummaryParams = new OrderSummaryParams();
			orderSummaryParams.setPackageSelected(String.valueOf(getPackageApplied2()));
			AtgRepository.getInstance().getOrderSummary(Step3Controller.this, orderSummaryParams);
		}

	}

	//================ FIELD SETTERS ================//

	public void setPendingPaypal(boolean flag)
	{
		pendingPaypal = flag;
	}

	public void setPaypalFlag(boolean paypalFlag)
	{
		this.paypalFlag = paypalFlag;
	}

	public void setPackageApplied(boolean packageApplied)
	{
		this.packageApplied = packageApplied;
	}

	//================ PUBLIC METHODS ================//

	public void setSummaryListener(Step3Controller.SummaryListener summaryListener)
	{
		this.summaryListener = summaryListener;
	}

	/**
	 * The session must hold kindDelivery, because it is read without a null check. Home delivery
	 * and click-and-collect each get their own title and tracking text; any other value clears the
	 * title and hides the click-and-collect label.
	 */
	public void setDeliveryTitles(TextView addressTitle,TextView clickCollect)
	{
		if(AppSession.getInstance().getSessionParams().get("kindDelivery").toString().equalsIgnoreCase(Step3Controller.deliveryAddressKey))
		{
			addressTitle.setText(CommonUtils.getStringSafe(R.string.step3_deliveryadrress_title));
			trackingMessage=CommonUtils.getStringSafe(R.string.step3_deliveryadrress_tracking);

		}
		else if(AppSession.getInstance().getSessionParams().get("kindDelivery").toString().equalsIgnoreCase(Step3Controller.clickCollectKey))
		{
			addressTitle.setText(CommonUtils.getStringSafe(R.string.step3_clickcollect_title));
			trackingMessage=CommonUtils.getStringSafe(R.string.step3_clickcollect_tracking);

			if((AppSession.getInstance().getSessionParams().get("")!=null) && (boolean)AppSession.getInstance().getSessionParams().get(""))
			{

				clickCollect.setText(CommonUtils.getStringSafe(R.string.click_collect_label));
			}

			// The click-and-collect label is shown whenever that branch runs, whether or not its
			// text was changed just above.
			clickCollect.setVisibility(View.VISIBLE);
		}
		else {
			addressTitle.setText("");
			clickCollect.setVisibility(View.GONE);
		}
	}

	/**
	 * Quantity must parse as an integer, because the comparison below parses it outside any try
	 * block. The method sends one analytics event, add or remove, then a quantity or removal
	 * tracking call, then the bag update, whose reply comes back to onSuccessResponse.
	 */
	public void updateItemQuantity(SummaryItem item, String quantity)
	{
		ArrayList<ClothingSizeEntry> customSizes = AppSession.getCustomSizes();
		String attribution = "";
		String tallaSeleccionada = item.getClothingSize();
		// The first custom size entry whose product id matches the item, ignoring case, replaces
		// the size used for the recommended-size field; an empty saved size becomes "".
		if (customSizes.size() > 0)
		{
			// A custom size saved for this product replaces the item's size
			for (ClothingSizeEntry sizeProducto : customSizes)
			{
				if (!TextUtils.isEmpty(sizeProducto.getProductId()))
				{
					if (item.getProductId().equalsIgnoreCase(sizeProducto.getProductId()))
					{
						if (!TextUtils.isEmpty(sizeProducto.getSize()))
						{
							tallaSeleccionada = sizeProducto.getSize();
						}
						else
						{
							tallaSeleccionada = "";
						}
						// Stops at the first match, so later entries for the same product are
						// ignored.
						break;
					}

				}
			}

		}

		// Store label used when the item has no seller name; seller items are labelled
		// "marketplace - " plus the seller name.
		String defaultStore = "MainStore";
		// A quantity above the current baseline counts as an add, anything else as a remove. For
		// example, with a baseline of 3, "5" takes the add branch while "0" or "3" takes the
		// remove branch.
		if (Integer.parseInt(quantity) > this.totalItemCount)
		{
			String storeTicket = "";
			if (!TextUtils.isEmpty(item.getSellerName()))
			{
				storeTicket = "marketplace - "+item.getSellerName();
			}
			else
			{
				storeTicket = defaultStore;
			}

			Bundle addObject = new Bundle();
			addObject.putString(CommonUtils.getStringSafe(R.string.eventCategory),"ecommerce");
			addObject.putString(CommonUtils.getStringSafe(R.string.eventAction),"addToCart");
			addObject.putString(CommonUtils.getStringSafe(R.string.eventLabel),"add");
			addObject.putString(CommonUtils.getStringSafe(R.string.qty_analytics),quantity);
			addObject.putString(CommonUtils.getStringSafe(R.string.name_analytics),item.getDisplayItemName());
			addObject.putString(CommonUtils.getStringSafe(R.string.sku_generic),item.getProductId());
			addObject.putString(CommonUtils.getStringSafe(R.string.category_analytics),item.getCategoryName());
			addObject.putString(CommonUtils.getStringSafe(R.string.brand),item.getBrandId());
			addObject.putString(CommonUtils.getStringSafe(R.string.price),String.valueOf(item.getSalePrice()));
			addObject.putString(CommonUtils.getStringSafe(R.string.MarketPlace), storeTicket);
			addObject.putString(CommonUtils.getStringSafe(R.string.priceBase),String.valueOf(item.getListPrice()));
			addObject.putString(CommonUtils.getStringSafe(R.string.priceWithTax),"0");
			addObject.putString(CommonUtils.getStringSafe(R.string.talla),item.getClothingSize());
			addObject.putString(CommonUtils.getStringSafe(R.string.color), item.getClothingColor());
			addObject.putString(CommonUtils.getStringSafe(R.string.sku_specific),item.getSku());
			addObject.putString(CommonUtils.getStringSafe(R.string.material_analytics),item.getMaterial());
			addObject.putString(CommonUtils.getStringSafe(R.string.texture),item.getTexture());
			addObject.putString(CommonUtils.getStringSafe(R.string.recommendedSize), tallaSeleccionada);
			addObject.putString(CommonUtils.getStringSafe(R.string.recommenderAttribution), attribution);

			List<String> detailsAll = new ArrayList<String>();

			addObject.putString("addToCart", "1");

			addObject.putString("eventName", CommonUtils.getStringSafe(R.string.addToCart));

			// Commas and semicolons are stripped from the name because the products string uses
			// semicolons as field separators and the detail list is joined with pipes.
			if(!TextUtils.isEmpty(item.getDisplayItemName())) detailsAll.add("eVar13="+item.getDisplayItemName().replace(",", "").replace(";", ""));

			if(!TextUtils.isEmpty(item.getProductId())) detailsAll.add("eVar21="+item.getProductId());

			if(!TextUtils.isEmpty(item.getCategoryName())) detailsAll.add("eVar23="+item.getCategoryName());

			// Fixed entries are always added, while the other detail entries are added only when
			// their value is non-empty.
			detailsAll.add("eVar47=N/A");

			if(!TextUtils.isEmpty(item.getBrand())) detailsAll.add("eVar16="+item.getBrand());

			if(!TextUtils.isEmpty(String.valueOf(item.getSalePrice()))) detailsAll.add("eVar18="+item.getSalePrice());

			if(!TextUtils.isEmpty(storeTicket)) detailsAll.add("eVar41="+storeTicket);

			if(!TextUtils.isEmpty(String.valueOf(item.getListPrice()))) detailsAll.add("eVar17="+item.getListPrice());

			detailsAll.add("eVar19="+"0");

			if(!TextUtils.isEmpty(item.getClothingSize())) detailsAll.add("eVar20="+item.getClothingSize());

			if(!TextUtils.isEmpty(item.getClothingColor())) detailsAll.add("eVar44="+item.getClothingColor());

			if(!TextUtils.isEmpty(item.getSku())) detailsAll.add("eVar22="+item.getSku());

			if(!TextUtils.isEmpty(item.getMaterial())) detailsAll.add("eVar45="+item.getMaterial());

			if(!TextUtils.isEmpty(item.getTexture())) detailsAll.add("eVar46="+item.getTexture());

			if(!TextUtils.isEmpty(tallaSeleccionada))	detailsAll.add("eVar42="+tallaSeleccionada);

			if(!TextUtils.isEmpty(attribution))	detailsAll.add("eVar43="+attribution);

			//products(&&products)=Category;Product Name;Cantidad;Revenue;;eVar-1=Valor|eVar-2=Valor |eVar-3=Valor
			addObject.putString("&&products",item.getCategoryName()+";"+item.getDisplayItemName().replace(",", "").replace(";", "")+";"+totalItemCount+";"+item.getSalePrice()*totalItemCount+";;"+TextUtils.join("|", detailsAll));

			// The products string just built has the form category;name;count;revenue;;details,
			// where count is the baseline before this update and revenue is sale price times that
			// count; for example, price 100.0 and baseline 2 give 200.0.
			LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.addToCart), addObject, ShoppingAppApplication.getAppContext());

			// Uses the smaller positive price of list and sale price for the add-to-cart trackers.
			Double salePrice= CommonUtils.minPositive(item.getListPrice(),item.getSalePrice());



			// Falls back to a quantity of 1 if parsing fails.
			int quantityAtomic;
			try {
				quantityAtomic=Integer.parseInt(quantity);
			}
			catch (Exception ex)
			{
				quantityAtomic=1;
			}



			AnalyticsManager.getInstance().trackAddToCart(salePrice,quantityAtomic,CommonUtils.summaryItemsToBundles(item));
			CartTracker.getInstance().addProduct(item.getProductId(),quantity,salePrice);
			// The new quantity becomes the baseline for the next add-or-remove decision.
			this.totalItemCount = Integer.parseInt(quantity);
		}
		else {
			String storeTicket = "";

			if (!TextUtils.isEmpty(item.getSellerName())) {
				storeTicket = "marketplace - " + item.getSellerName();
			} else {
				storeTicket = defaultStore;
			}

			// Mirrors the add event with remove labels; the recommended-size field here takes the
			// item's own size, while the eVar42 detail uses the custom size found above.
			Bundle removeFromCart_A = new Bundle();
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.eventCategory), "ecommerce");
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.eventAction), "removeFromCart");
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.eventLabel), "remove");
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.qty_analytics), quantity);
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.name_analytics), item.getDisplayItemName());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.sku_generic), item.getProductId());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.category_analytics), item.getCategoryName());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.brand), item.getBrandId());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.price), String.valueOf(item.getSalePrice()));
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.MarketPlace), storeTicket);
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.priceBase), String.valueOf(item.getListPrice()));
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.priceWithTax), "0");
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.talla), item.getClothingSize());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.color), item.getClothingColor());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.sku_specific), item.getSku());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.material_analytics), item.getMaterial());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.texture), item.getTexture());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.recommendedSize), item.getClothingSize());
			removeFromCart_A.putString(CommonUtils.getStringSafe(R.string.recommenderAttribution), "");
			removeFromCart_A.putString("eventName", CommonUtils.getStringSafe(R.string.customRemoveCart));
			removeFromCart_A.putString("removeFromCart", "1");

			List<String> detailsAllRemove = new ArrayList<String>();


			if (!TextUtils.isEmpty(item.getDisplayItemName()))
				detailsAllRemove.add("eVar13=" + item.getDisplayItemName().replace(",", "").replace(";", ""));
			if (!TextUtils.isEmpty(item.getProductId()))
				detailsAllRemove.add("eVar21=" + item.getProductId());
			if (!TextUtils.isEmpty(item.getCategoryName()))
				detailsAllRemove.add("eVar23=" + item.getCategoryName());
			detailsAllRemove.add("eVar47=N/A");
			if (!TextUtils.isEmpty(item.getBrand()))
				detailsAllRemove.add("eVar16=" + item.getBrand());
			if (!TextUtils.isEmpty(String.valueOf(item.getSalePrice())))
				detailsAllRemove.add("eVar18=" + item.getSalePrice());
			if (!TextUtils.isEmpty(storeTicket))
				detailsAllRemove.add("eVar41=" + storeTicket);
			if (!TextUtils.isEmpty(String.valueOf(item.getListPrice())))
				detailsAllRemove.add("eVar17=" + item.getListPrice());
			detailsAllRemove.add("eVar19=" + "0");
			if (!TextUtils.isEmpty(item.getClothingSize()))
				detailsAllRemove.add("eVar20=" + item.getClothingSize());
			if (!TextUtils.isEmpty(item.getClothingColor()))
				detailsAllRemove.add("eVar44=" + item.getClothingColor());
			if (!TextUtils.isEmpty(item.getSku()))
				detailsAllRemove.add("eVar22=" + item.getSku());
			if (!TextUtils.isEmpty(item.getMaterial()))
				detailsAllRemove.add("eVar45=" + item.getMaterial());
			if (!TextUtils.isEmpty(item.getTexture()))
				detailsAllRemove.add("eVar46=" + item.getTexture());

			if (!TextUtils.isEmpty(tallaSeleccionada))
				detailsAllRemove.add("eVar42=" + tallaSeleccionada);

			if (!TextUtils.isEmpty(attribution))
				detailsAllRemove.add("eVar43=" + attribution);

			// Count and revenue again come from the baseline before the update, for example a
			// baseline of 3 at price 50.0 gives 3 and 150.0.
			removeFromCart_A.putString("&&products", item.getCategoryName() + ";" + item.getDisplayItemName().replace(",", "").replace(";", "") + ";" + this.totalItemCount + ";" + item.getSalePrice() * this.totalItemCount + ";;" + TextUtils.join("|", detailsAllRemove));

			LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.customRemoveCart), removeFromCart_A, ShoppingAppApplication.getAppContext());
			// Updated before the server answers, so the baseline follows the requested quantity
			// even if the update later fails.
			this.totalItemCount = Integer.parseInt(quantity);
		}

		// Zero, the value sent by the delete buttons, is recorded as a removal; any positive
		// quantity is recorded as a quantity change.
		if (Integer.parseInt(quantity) > 0)
		{
			AnalyticsManager.getInstance().trackQuantityUpdate(item.getSku(), "", quantity);
		}
		else {
			AnalyticsManager.getInstance().trackProductRemoved(item.getSku());
		}

		// The dialog stays up until a response callback hides it.
		ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
		String commerceItemId = item.getCommerceItemId();
		UpdateBagParams params = new UpdateBagParams();
		params.setQuantity(quantity);
		params.setCommerceId(commerceItemId);
		// Marks the bag update as coming from this step.
		params.setIsStep3(step3FlagValue);
		// Passes this controller as the callback, so the reply returns as the
		// UpdateProductShoppingBag endpoint.
		BagCache.getInstance().updateBag(Step3Controller.this, params,StoreSelection.getInstance().enableNewEddCallForCart);
	}
	//================ API CALLBACKS ================//

	@Override
	public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto response)
	{
		// Hides loading for every endpoint first; only non-3DS errors also lower the PayPal
		// shadow. Exceptions raised while doing so are swallowed, so the endpoint handling below
		// still runs.
		Log.e("Step3Controller", "Got an error response from operation: " + operation);

		try
		{
			if(operation!= ApiClient.Endpoint.GetStep3Confirm3DSOrder)
			{
				step3Fragment.setShadowVisibility(View.GONE);
				ScreenManager.getInstance().hideLoading();
			}
			else {
				ScreenManager.getInstance().hideLoading();
			}

		}catch (Exception ex){ex.getMessage();}

		// Order confirmation errors are tracked, and an alert is shown only for status code 1; the
		// checkout error is tracked for any non-null response.
		if (operation == ApiClient.Endpoint.GetStep3ConfirmOrder)
		{
			if ((response!=null) && (null != response.getStatus().getErrorDescription()))
			{
				AnalyticsManager.getInstance().trackError(response.getStatus().getErrorDescription());
			}

			if(response!=null)
			{
				if(response.getStatus().getStatusCode()==1)
				{
					AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), response.getStatus().getErrorDescription());
				}
				AnalyticsManager.getInstance().trackCheckoutError(CheckoutPage.Checkout_3.toString(), ErrorMessage.TransactionNotProcessed.toString(), AppSession.getInstance().getLoggedCustomerId());
			}
		}
		else if (operation == ApiClient.Endpoint.UpdateProductShoppingBag)
		{
			// Lets the base controller handle the error before the inventory check; response must
			// be non-null here because its status is read.
			super.onErrorResponse(operation, response);

			// Exact text match, so any other wording is not tracked as insufficient inventory.
			if(response.getStatus().getErrorDescription().equals("No contamos con el inventario suficiente"))
				AnalyticsManager.getInstance().trackCheckoutError(CheckoutPage.Checkout_3.toString(), ErrorMessage.InsufficientInventory.toString(), AppSession.getInstance().getLoggedCustomerId());

			// Reloads the summary so the list shows the server's real quantities after a failed
			// update.
			requestOrderSummary();
		}
		else if (operation == ApiClient.Endpoint.GetStep3TokenPaypal)
		{
			// Token errors only show the server description with an OK button.
			AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), response.getStatus().getErrorDescription(),CommonUtils.getStringSafe(R.string.ok));
		}
		else
		{
			// All other endpoints fall through to the base controller's handling.
			super.onErrorResponse(operation, response);
		}
	}

	@Override
	public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto response) {
		String tag = "Got a successful response from operation: " + operation;

		// Loading stays visible after a 3DS confirm reply; every other endpoint hides it here.
		try
		{
			if(operation!= ApiClient.Endpoint.GetStep3Confirm3DSOrder)
			{
				ScreenManager.getInstance().hideLoading();
			}
		}catch (Exception ex){ex.getMessage();}

		if (operation == ApiClient.Endpoint.GetStep3Summary)
		{

			// Stored before rendering because handleSummaryResponse and updateDeliveryAddress read
			// the field instead of taking a parameter.
			orderSummary = (OrderSummaryDto) response;

			handleSummaryResponse();
			// The page session id, with every "!" removed, seeds the fragment's profiling.
			step3Fragment.initProfiling(orderSummary.getPageSessionId().toString().replace("!", ""));
		}
		else if (operation == ApiClient.Endpoint.GetStep3ConfirmOrder)
		{
			commitOrder = (CommitOrderDto) response;

			boolean openpaysucess=commitOrder.isRedirectTo3Dsecure();
			String strOpenpaysucess=String.valueOf(openpaysucess);

			// Collects SKU and delivery date pairs from the items of the last summary, skipping
			// items without a date, and sends them to tracking as a JSON list.
			List<StringPair> padDates = new ArrayList<>();
			for (SummaryItem iterator : summaryItems)
			{
				if (!TextUtils.isEmpty(iterator.getEdd()))
				{
					StringPair pair = new StringPair();
					pair.setFirst(iterator.getSku());
					pair.setSecond(iterator.getEdd());
					padDates.add(pair);
				}

			}


			AnalyticsManager.getInstance().trackDeliveryDates(new Gson().toJson(padDates));

			// When the commit asks for 3D Secure, the serializable 3DS parameters go to
			// ThreeDSWebActivity under threeDsParamsKey, with the Openpay web destination's
			// ordinal as the request code; otherwise the fragment moves to confirmation.
			if (commitOrder.isRedirectTo3Dsecure()) {
				Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ThreeDSWebActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(threeDsParamsKey,commitOrder.getThreeDSParams());
				intent.putExtras(bundle);
				AppSession.getInstance().getRemoteConfig().startActivityForResult(intent,  ScreenManager.Destination.WEBOPENPAY.ordinal());

			} else {
				// Go to confirmation
				step3Fragment.navigateToNextStep();
			}

			// Only reassigns the local tag, so nothing outside this method sees it.
			tag = commitOrder.toString();
		}
		else if (operation == ApiClient.Endpoint.UpdateProductShoppingBag)
		{
			// A missing response or status ends here with loading already hidden and no summary
			// refresh.
			if (response == null)
			{
				return;
			}

			if (response.getStatus() == null)
			{
				return;
			}
			// On status 0 an optional server note is shown, the pay buttons are set by the
			// threshold warning and the summary is reloaded; the cast assumes bag replies are
			// BagDetailsDto.
			if (response.getStatus().getStatusCode() == 0)
			{
				if (response.getStatus().getErrorDescription() != null)
				{
					AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), response.getStatus().getErrorDescription().toString());
				}

				handleThresholdWarning((BagDetailsDto) response);
				requestOrderSummary();
			}
			else
			{
				// A non-zero status shows the error but still reloads the summary so the list
				// matches the server.
				AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), response.getStatus().getErrorDescription());
				requestOrderSummary();
			}

		}
		else if (operation == ApiClient.Endpoint.GetStep3TokenPaypal)
		{
			// Null reply or status stops silently after loading has been hidden.
			PaypalTokenData paypalToken = (PaypalTokenData) response;
			if (paypalToken == null)
			{
				return;
			}

			if (paypalToken.getStatus() == null)
			{
				return;
			}
			// Only status 0 with an OK status text opens the web view; status 0 with any other
			// text does nothing.
			if (paypalToken.getStatus().getStatusCode() == 0)
			{
				if (paypalToken.getStatus().getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.ok)))
				{
					if (paypalToken.getNightBoxActive() != null)
					{
						// An active night box blocks payment with an alert and a tracked error;
						// false or null goes straight to the web view.
						if (paypalToken.getNightBoxActive())
						{

							AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.atencion),CommonUtils.getStringSafe(R.string.msgNightBox));
							AnalyticsManager.getInstance().trackError(CommonUtils.getStringSafe(R.string.msgNightBox));
							return;
						}
						else
						{
							openPaypalWebView(paypalToken.getLandingUrl(), paypalToken.getToken(),paypalToken.getSuccessUrl(),paypalToken.getErrorUrl());
						}
					}
					else
					{
						openPaypalWebView(paypalToken.getLandingUrl(), paypalToken.getToken(),paypalToken.getSuccessUrl(),paypalToken.getErrorUrl());
					}
				}
			}
			else
			{
				// The alert title is the attention string when the description contains the PayPal
				// step string, and the notice string otherwise; the error is tracked either way.
				if (paypalToken.getStatus().getErrorDescription().contains(CommonUtils.getStringSafe(R.string.str_paypal_step3)))
				{
					AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.atencion), paypalToken.getStatus().getErrorDescription());
				}
				else
				{
					AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), paypalToken.getStatus().getErrorDescription());
				}

				AnalyticsManager.getInstance().trackError(paypalToken.getStatus().getErrorDescription());
			}
		}
		else if (operation == ApiClient.Endpoint.UpdateProductPromotion)
		{
			// A promotion change only asks the fragment to refresh the cart; no summary request
			// starts here.
			step3Fragment.refreshCart();
		}
	}
}
