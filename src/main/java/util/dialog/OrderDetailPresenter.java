/*
 * Drives an order-line detail screen. On construction it reads the order id, sku and order date
 * from the view's fragment arguments. When both ids are present it chains three requests through
 * onSuccessResponse: shipment history, then tracking for the matching shipping group, then a
 * recommendations carousel. Each response fills fields that the next step and the click handlers
 * read, mainly product, shippingGroup, total and purchaseOrderId. The handlers therefore rely on
 * the first response having arrived. The product's buyAgain code picks the repurchase action: 1
 * opens the product page, fetching its detail once; 2 starts express checkout; 3 opens the
 * marketplace offers screen.
 */
package util.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Images;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ProductDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.PurchaseDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ShipmentHistoryDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ShippingGroupDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.TrackingOrderDto;
import mx.com.mitedor.atgadapterclient.params.browse.ProductDetailsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MarketPLacePdpModel;
import mx.com.mitedor.shoppingapp.browse.pdp.view.PdpOffersFragment;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.ReviewContainerActivity;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.orders.view.ModalBarCodeActivity;
import mx.com.mitedor.shoppingapp.orders.view.ProgressAnimation;
import mx.com.mitedor.uicomponents.Tooltips;

import util.base2.BaseActivity2;
import util.base2.BaseController;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.ds.CollectionItem;
import util.ds.OrderGroup;
import util.ds.TrackingStage;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.orders.TrackingMapper;
import util.recommendation.RecommendationData;
import util.shoppingdetail.ShoppingDetailFragment;

/**
 * Implements OrderDetailView so the screen forwards user actions here, and extends BaseController,
 * whose onSuccessResponse and onErrorResponse receive the results of every web service call made
 * with this as listener.
 */
public class OrderDetailPresenter extends BaseController implements OrderDetailView {

	/**
	 * Set in the constructor and nulled in onDetach; getView() returns it, so anything running
	 * after detach sees null, which BarcodeTask checks for before touching it.
	 */
	private ResultDialogView view;

	private String orderId;
	/**
	 * Key used to pick the order line out of the shipment history, compared with equals against
	 * each product's sku.
	 */
	private String sku;
	/**
	 * The order line matching sku, set only by findProductBySku; handlers such as
	 * onBuyAgainClicked and onWriteReviewClicked read it directly, so they depend on the history
	 * having loaded.
	 */
	private ProductDto product;
	/**
	 * Shipping group containing the matching sku; supplies the ids for the tracking request and
	 * the order status passed to the shopping detail screen.
	 */
	private ShippingGroupDto shippingGroup;
	/**
	 * Order id of the purchase that holds the sku, taken from the history response.
	 */
	private String purchaseOrderId;
	/**
	 * True when the order date is at least two days from now in either direction; gates the review
	 * flow in onWriteReviewClicked.
	 */
	private boolean isOldOrder;
	private boolean isSomsOrder;
	/**
	 * Payment total of the purchase that holds the sku; used as the single price for every model
	 * built for the buy-again offers screen (code 3).
	 */
	private Double total;
	/**
	 * Cached product detail response, so a second buy-again tap with code 1 opens the page without
	 * another request.
	 */
	private ProductDetailDto productDetail;
	/**
	 * The one stage tooltip currently shown; replaced on each stage tap and closed by
	 * dismissProgress.
	 */
	private Tooltips.Tooltip tooltip;
	private Date orderDate;
	private WriteReviewFragment reviewFragment;
	/**
	 * Whether the tracking stage list is shown; starts collapsed and flips in toggleExpanded.
	 */
	private boolean expanded = false;

	/**
	 * The view must already return its fragment arguments here, because readArguments runs inside
	 * the constructor and may fire the first network request at once.
	 */
	public OrderDetailPresenter(ResultDialogView view) {
		this.view = view;
		readArguments();
	}

	/**
	 * Closes the stage tooltip, if one is open; called from dismissDialog and onStop.
	 */
	private void dismissProgress() {
		if (tooltip != null) {
			tooltip.dismiss();
		}
	}

	/**
	 * Minimal variant for the offers screen: only the sku is filled.
	 */
	private VariantsInfo buildVariantsInfo(CollectionItem item) {
		VariantsInfo variant = new VariantsInfo();
		variant.setSku(item.getSku());

		return variant;
	}

	/**
	 * Looks up the explanatory text for a tracking stage in FirebaseManager's order-history map
	 * after lowercasing the label, e.g. "Shipped" is looked up as "shipped". Unknown labels give
	 * an empty string, so the tooltip shows no text.
	 */
	private String getHistoryLabel(String code) {
		Map<String, String> mapOrderHistory = FirebaseManager.getInstance().getMapOrderHistory();
		if (mapOrderHistory.containsKey(code.toLowerCase())) {
			return mapOrderHistory.get(code.toLowerCase());
		}
		return "";
	}

	/**
	 * Marketplace model for the offers screen; seller name and id fall back to empty strings when
	 * the item has no seller, and the given price becomes the offer price.
	 */
	private MarketPLacePdpModel buildMarketPlaceModel(CollectionItem item, double price) {
		MarketPLacePdpModel marketPLacePdpModel = new MarketPLacePdpModel();
		marketPLacePdpModel.setActualProvider(item.getSeller() != null ? item.getSeller().getName() : "");
		marketPLacePdpModel.setActualProviderId(item.getSeller() != null ? item.getSeller().getId() : "");
		marketPLacePdpModel.setMarket(true);
		marketPLacePdpModel.setOffersPrice(price);
		marketPLacePdpModel.setOffersQuantity(item.getQuantity());
		marketPLacePdpModel.setStrSend("");

		return marketPLacePdpModel;
	}

	/**
	 * Builds a one-product add-to-bag request from the item. With no seller every seller field
	 * becomes an empty string, and list and sale price both end up equal to price.
	 */
	private AddCollectionItemsParams buildCollectionParams(CollectionItem item, double price) {
		AddCollectionItemsParams addCollectionItemsParams = new AddCollectionItemsParams();
		List<CollectionProduct> collectionProducts = new ArrayList<>();
		CollectionProduct collectionProduct = new CollectionProduct();
		collectionProduct.setColor(item.getColor());
		collectionProduct.setDisplayName(item.getDisplayName());
		collectionProduct.setEddZipCode("");
		collectionProduct.setImageURL(item.getImageUrl());
		collectionProduct.setListPrice(price);
		collectionProduct.setCatalogRefIds(item.getProductId());
		collectionProduct.setProductId(item.getProductId());
		if (item.getSeller() != null) {
			collectionProduct.setSellerId(item.getSeller().getSellerId());
			collectionProduct.setSellerOperatorId(item.getSeller().getOperatorId());
			collectionProduct.setSellerSkuId(item.getSeller().getSkuId());
			collectionProduct.setSellerName(item.getSeller().getName());
			collectionProduct.setOfferId(item.getSeller().getOfferId());
		} else {
			collectionProduct.setSellerId("");
			collectionProduct.setSellerOperatorId("");
			collectionProduct.setSellerSkuId("");
			collectionProduct.setSellerName("");
			collectionProduct.setOfferId("");
		}
		collectionProduct.setEstimatedDeliveryDate("");
		collectionProduct.setEddZipCode("");
		collectionProduct.setProductType(item.getProductType());
		collectionProduct.setQuantity(item.getQuantity());
		collectionProduct.setSalePrice(price < price ? price : price);
		collectionProduct.setListPrice(price);
		collectionProduct.setSku(item.getSku());
		collectionProduct.setSize(item.getSize());
		collectionProduct.setColor(item.getColor());
		collectionProducts.add(collectionProduct);
		addCollectionItemsParams.setCollectionProducts(collectionProducts);

		return addCollectionItemsParams;
	}

	/**
	 * Minimal product detail for the offers screen: one large image, the sku as default sku, and
	 * the same price as sale, list and product price, flagged as marketplace.
	 */
	private ProductDetailDto buildProductDetailDto(CollectionItem item, double price) {
		ProductDetailDto productDetailDto = new ProductDetailDto();
		ProductInfo productInfo = new ProductInfo();
		Images images = new Images();

		images.setLg(item.getImageUrl());

		productInfo.setProductId(item.getProductId());
		productInfo.setImages(images);
		productInfo.setAvgRating(item.getAvgRating());
		productInfo.setDefaultSkuId(item.getSku());
		productInfo.setDisplayName(item.getDisplayName());
		productInfo.setSalePrice(price);
		productInfo.setListPrice(price);
		productInfo.setProductPrice(price);
		productInfo.setMarketPlace(true);

		productDetailDto.setProductInfo(productInfo);
		return productDetailDto;
	}

	/**
	 * Walks purchases, then their shipping groups, then products, recording the group, payment
	 * total and purchase id for each product whose sku matches; a later match overwrites an
	 * earlier one. isSomsOrder is set before any list check, so it is kept even when the history
	 * has no purchases.
	 */
	private void applyShipmentHistory(ShipmentHistoryDto data) {

		if (data == null) return;

		isSomsOrder = data.isSomsOrder();

		if (data.getPurchases() == null || data.getPurchases().isEmpty()) return;

		for (PurchaseDto purchase : data.getPurchases()) {
			// A purchase with no shipping groups, or a group with no products, ends the whole
			// scan, so later purchases are not examined.
			if (purchase.getShippingGroups() == null || purchase.getShippingGroups().isEmpty())
				return;
			for (ShippingGroupDto group : purchase.getShippingGroups()) {
				if (group.getProducts() == null || group.getProducts().size() == 0) return;
				for (ProductDto product : group.getProducts()) {
					// Each product sku must be non-null for this call; a null sku field here
					// simply matches nothing.
					if (product.getSku().equals(sku)) {
						shippingGroup = group;
						// Assumes every purchase that holds the sku carries a payment object.
						total = purchase.getPayment().getTotal();
						purchaseOrderId = purchase.getOrderId();
					}
				}
			}
		}
	}

	private ResultDialogView getView() {
		return view;
	}

	/**
	 * Opens the product page with the product id and the cached detail serialised by Gson under
	 * productData; productDetail must already be set, as onProductDetailLoaded and the cached
	 * branch of onBuyAgainClicked ensure.
	 */
	private void openPdp() {
		Bundle bundle = new Bundle();
		bundle.putString("productId", product.getProductId());
		bundle.putString("productData", new Gson().toJson(productDetail));

		ScreenManager.getInstance().showFragmentWithTag(new ProductDetailFragment(), "PdpFragment", true, bundle);
	}

	/**
	 * Reads orderId, sku and the order date in epoch milliseconds from the fragment arguments; a
	 * missing date key makes getLong return 0, so orderDate becomes the epoch. The history request
	 * starts only when both ids are non-empty; otherwise nothing is loaded.
	 */
	private void readArguments() {
		Bundle arguments = getView().getFragmentArguments();
		if (arguments != null) {
			orderId = arguments.getString("orderId");
			sku = arguments.getString("sku");
			Long dateInMillis = arguments.getLong("date");
			orderDate = new Date();
			if (dateInMillis != null) {
				orderDate.setTime(dateInMillis);
			}
			if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(sku)) {
				getView().showProgressDialog(null);
				getWebServicesManager().requestShipmentHistory(this, orderId);
			}

		}
	}

	/**
	 * Caches the fetched detail and opens the product page; a null response leaves the cache
	 * empty, so the next tap requests it again.
	 */
	private void onProductDetailLoaded(ProductDetailDto data) {

		if (data == null) return;

		productDetail = data;
		openPdp();
	}

	/**
	 * First response in the chain: sets the header, locates the group and product for sku, fills
	 * the product fields and requests tracking for that shipping group.
	 */
	private void onShipmentHistoryLoaded(ShipmentHistoryDto data) {

		getView().setOrderId(orderId);
		applyShipmentHistory(data);
		findProductBySku(shippingGroup);

		// With no matching product the chain stops here, so neither tracking nor recommendations
		// are requested.
		if (product == null) return;

		getView().setProductName(product.getDisplayName());
		getView().setQuantity(product.getQuantity());
		getView().loadProductImage(product.getImage());

		// The absolute value makes a future order date count like a past one; an order three days
		// old gives 3 and enables reviews, one from yesterday gives 1 and does not.
		long difference = Math.abs(CommonUtils.daysBetween(orderDate, new Date()));

		// Reviews are enabled once at least two days have passed since the order date
		isOldOrder = difference >= 2;

		getView().setReviewEnabled(isOldOrder);

		// Only codes 1 to 3 have an action in onBuyAgainClicked, so the button shows just for
		// those; 0 or 4 hide it.
		getView().setRepurchaseVisible(product.getBuyAgain() < 4 && product.getBuyAgain() > 0);

		int repurchaseText;
		switch (product.getBuyAgain()) {

			case 1:
			case 2:
				repurchaseText = R.string.text_buy_again;
				break;

			case 3:
				repurchaseText = R.string.see_other_options;
				break;
			// Other codes get resource id 0, matching the hidden button.
			default:
				repurchaseText = 0;

		}

		getView().setRepurchaseText(repurchaseText);

		getView().showProgressDialog(null);

		// shippingGroup is non-null here, because product can only have been found inside it.
		getWebServicesManager().getTrackingOrder(this, shippingGroup.getShippingGroupId(),
				sku, product.getBundleId(), shippingGroup.getPackageNumber(), false,
				shippingGroup.isPackageApplied());
	}

	/**
	 * Second response: maps tracking into an OrderGroup, sets the delivery date or barcode from
	 * its status, draws the stages, then requests recommendations for the product.
	 */
	private void onTrackingLoaded(TrackingOrderDto data) {
		if (data == null) return;

		OrderGroup order = TrackingMapper.toTrackingOrder(data);

		if (order != null) {
			if (!TextUtils.isEmpty(order.getStatus())) {
				// stage4 takes the last stage's date as delivery date and hides the barcode, and
				// relies on the stage list being non-empty; stage3 shows the barcode and renders
				// orderId as a CODE_128 image off the main thread; any other status hides it.
				if (order.getStatus().equals("stage4")) {
					getView().setDeliveryDate(order.getStages()
							.get(order.getStages().size() - 1).getDate());
					getView().setBarCodeVisible(false);
				} else if (order.getStatus().equals("stage3")) {
					getView().setBarCodeVisible(true);
					new BarcodeTask().execute(orderId);
				} else {
					getView().setBarCodeVisible(false);
				}
			}

			// Stages are drawn even when the status is empty; then no stage matches and every
			// stage stays highlighted.
			populateTrackingStages(order);

			getView().showProgressDialog(null);
			// Recommendations are requested only after tracking returns and maps to a non-null
			// order.
			getWebServicesManager().requestRecommendations(product.getProductId(), "OCP", this);
		}
	}

	/**
	 * Express checkout counts as successful when the status has no error description; the channel
	 * checker then runs with an empty bundle. Assumes the response carries a status.
	 */
	private void onExpressCheckoutResponse(AtgAdapterDto data) {

		if (TextUtils.isEmpty(data.getStatus().getErrorDescription())) {
			new ChannelChecker().checkChannel(AppSession.getInstance().getRemoteConfig(), new Bundle());
		}
	}

	/**
	 * Keeps the first product in the group whose sku equals the requested one; leaves product
	 * unchanged when nothing matches or the group is missing or empty.
	 */
	private void findProductBySku(ShippingGroupDto shippingGroup) {
		if (shippingGroup == null || shippingGroup.getProducts() == null || shippingGroup.getProducts().size() == 0)
			return;
		for (ProductDto product : shippingGroup.getProducts()) {
			if (product.getSku().equals(sku)) {
				this.product = product;
				return;
			}
		}
	}

	/**
	 * Inflates one row per stage, colours it by its position relative to the current status,
	 * attaches a tap tooltip and adds it to the view. isNext stays true until the current stage is
	 * reached, so earlier stages and the current one are green and later ones grey.
	 */
	private void populateTrackingStages(OrderGroup order) {

		boolean isNext = true;

		Context context = AppSession.getInstance().getAppContext();

		for (int i = 0; i < order.getStages().size(); i++) {

			final TrackingStage stage = order.getStages().get(i);

			// Inflated without a parent, so the row's root layout attributes apply only as
			// addStage attaches it.
			View view = LayoutInflater.from(context).inflate(R.layout.item_stage_tracking, null);
			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_txt_step);
			TextView txtStepLabel = (TextView) view.findViewById(R.id.stage_tracking_textview_step);
			TextView txtDate = (TextView) view.findViewById(R.id.stage_tracking_textview_date);
			ImageView imageStep = (ImageView) view.findViewById(R.id.imageview_step);
			ImageView imageTooltip = (ImageView) view.findViewById(R.id.imageview_tooltip);


			imageTooltip.setVisibility(View.VISIBLE);

			txtDate.setText(stage.getDate());
			txtStepLabel.setText(stage.getLabel());

			// Stages up to the current one are highlighted, later stages are shown in grey
			if (stage.getStageId().equals(order.getStatus())) {
				txtStepLabel.setTextColor(ContextCompat.getColor(context, R.color.fine));
				imageStep.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_progress));
				imageTooltip.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_green));
				Animation animation = new ProgressAnimation(
						getView().getProgressBar(), 0.0F, (100 / order.getStages().size()) * (i + 1));
				animation.setDuration(300 * (i + 1));
				// From here on, every later stage takes the grey branch.
				isNext = false;
				// The target is the share of stages reached, in integer arithmetic: with 4 stages
				// and the current one at index 2 it is 100/4*3 = 75 over 900 ms; with 3 stages the
				// last one gives 33*3 = 99, not 100.
				getView().animateProgress((100 / order.getStages().size() * (i + 1)), 300 * (i + 1));
			} else {
				if (isNext) {
					txtStepLabel.setTextColor(ContextCompat.getColor(context, R.color.fine));
					imageStep.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_progress));
					imageTooltip.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_green));
				} else {
					txtStepLabel.setTextColor(ContextCompat.getColor(context, net.quarerio.pif.R.color.black));
					imageStep.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_gray));
					imageTooltip.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle_black));
				}
			}

			// Tapping a stage shows a five-second tooltip with the stage's explanatory text,
			// closing any tooltip already open so only one is visible.
			rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {

					FrameLayout container = new FrameLayout(context);
					container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

					LayoutInflater inflater = LayoutInflater.from(context);

					View inflate = inflater.inflate(R.layout.item_blp_dropdown_child, container, true);

					TextView child = (TextView) inflate.findViewById(R.id.item_dropdown_child_textview);
					child.setTextColor(context.getResources().getColor(net.quarerio.pif.R.color.black));
					// The label is trimmed here and lowercased inside getHistoryLabel before the
					// lookup.
					child.setText(getHistoryLabel(stage.getLabel().trim()));
					// Fixed width in pixels.
					child.setWidth(700);

					if (tooltip != null) {
						tooltip.dismiss();
					}

					tooltip = Tooltips.create(v).alignment(Tooltips.TooltipAlignment.CENTER)
							.anchor(Tooltips.TooltipAnchor.BOTTOM).arrow(true)
							.margin(5).background(R.color.gray6, 0.5f)
							.borderColor(ContextCompat.getColor(context, R.color.gray1))
							.typeface(Typeface.DEFAULT_BOLD)
							.textColor(ContextCompat.getColor(context, R.color.white))
							.duration(5000).dismissOnTouch(true)
							.content(container, null).show();

				}
			});

			getView().addStage(view);
		}
	}

	/**
	 * Flips the stage list visibility and switches the arrow to match: up when expanded, down when
	 * collapsed.
	 */
	@Override
	public void toggleExpanded() {
		expanded = !expanded;
		getView().setTrackingStagesVisible(expanded);
		getView().setTrackingIcon(expanded ? R.drawable.ic_arrow_up_cat : R.drawable.ic_arrow_down_cat);
	}

	/**
	 * Review listener callback: shows an alert on the current activity with the already-reviewed
	 * message.
	 */
	@Override
	public void onReviewSubmitted() {
		AppSession.getInstance().getRemoteConfig()
				.showAlert(true,
						CommonUtils.getStringSafe(R.string.aviso),
						CommonUtils.getStringSafe(R.string.alert_product_already_reviewed));
	}

	@Override
	public void dismissDialog() {
		dismissProgress();
	}

	/**
	 * Acts on the product's buyAgain code; codes outside 1 to 3 do nothing. Requires the shipment
	 * history to have loaded, since product is read at once.
	 */
	@Override
	public void onBuyAgainClicked() {
		switch (product.getBuyAgain()) {
			case 1:
				// Fetches the detail only on the first tap; the response reaches
				// onProductDetailLoaded, which caches it and opens the page.
				if (productDetail == null) {
					ProductDetailsParams params = new ProductDetailsParams();
					params.setProductId(product.getProductId());
					getView().showProgressDialog(null);
					getWebServicesManager().requestProductDetails(this, params);
				} else {
					openPdp();
				}

				break;
			case 2:
				AddCollectionItemsParams params = new AddCollectionItemsParams();
				List<CollectionProduct> collectionProducts = new ArrayList<>();
				CollectionProduct collectionProduct = new CollectionProduct();

				// These optional fields start as empty strings; size and colour are then
				// overwritten for non-hybrid products when the order has them.
				collectionProduct.setProductType("");
				collectionProduct.setPromotionalGiftMessage("");
				collectionProduct.setSize("");
				collectionProduct.setGiftSku("");
				collectionProduct.setGiftProductId("");
				collectionProduct.setGiftProductType("");
				collectionProduct.setColor("");
				collectionProduct.setEstimatedDeliveryDate("");
				collectionProduct.setEddZipCode("");

				if (product.isHybrid()) {
					collectionProduct.setHybrid(true);
				} else {
					if (product.getProductSize() != null) {
						collectionProduct.setSize(product.getProductSize());
					}
					if (product.getProductColor() != null) {
						collectionProduct.setColor(product.getProductColor());
					}
				}

				collectionProduct.setDisplayName(product.getDisplayName());
				collectionProduct.setImageURL(product.getImage());
				collectionProduct.setQuantity(product.getQuantity());
				collectionProduct.setSpecialSale(false);
				collectionProduct.setSku(product.getSku());
				collectionProduct.setProductId(product.getProductId());

				String productType = product.getProductType();

				// Physical products are sent with the type "Soft Line"; any other type, including
				// null, passes through unchanged.
				if (productType != null && productType.equalsIgnoreCase("Physical")) {
					productType = "Soft Line";
				}

				collectionProduct.setProductType(productType);

				// Seller fields are copied only when non-empty; otherwise they keep the
				// CollectionProduct default.
				if (!TextUtils.isEmpty(product.getSellerId())) {
					collectionProduct.setSellerId(product.getSellerId());
				}

				if (!TextUtils.isEmpty(product.getSellerOperatorId())) {
					collectionProduct.setSellerOperatorId(product.getSellerOperatorId());
				}

				if (!TextUtils.isEmpty(product.getSellerSkuId())) {
					collectionProduct.setSellerSkuId(product.getSellerSkuId());
				}

				if (!TextUtils.isEmpty(product.getSellerName())) {
					collectionProduct.setSellerName(product.getSellerName());
				}

				if (!TextUtils.isEmpty(product.getOfferId())) {
					collectionProduct.setOfferId(product.getOfferId());
				}

				collectionProducts.add(collectionProduct);
				params.setCollectionProducts(collectionProducts);
				productType = collectionProduct.getProductType();
				// Set after the product was added to the list; the list holds the same object, so
				// the request still carries the sku as catalog ref id.
				collectionProduct.setCatalogRefIds(product.getSku());
				collectionProduct.setProductType(productType);
				// Flags the session's checkout params as express before the request starts.
				AppSession.getInstance().getCheckoutParams().put("expressCheckout", true);

				getView().showProgressDialog(null);
				// The response comes back as PostStartExpressCheckout and is handled by
				// onExpressCheckoutResponse.
				getWebServicesManager().requestExpressCheckout(StartCheckoutExpressParams.fromCollectionParams(params), this);
				break;
			case 3:

				// Code 3 converts the order line to a collection item and opens the marketplace
				// offers screen with models built from it, all priced at the purchase total; total
				// must be non-null, since it is unboxed to double.
				CollectionItem item = CommonUtils.toCollectionItem(product);

				PdpOffersFragment oFragment = new PdpOffersFragment();

				if (!TextUtils.isEmpty(item.getImageUrl())) {
					oFragment.setImageUrl(item.getImageUrl());
				}
				oFragment.setMarketPlacePdpModel(buildMarketPlaceModel(item, total));
				oFragment.setVariant(buildVariantsInfo(item));
				oFragment.setProductDetail(buildProductDetailDto(item, total));
				oFragment.setEddModel(new EstimatedDeliveryDateModel());

				oFragment.setCollectionParams(buildCollectionParams(item, total));

				Bundle bundle = new Bundle();
				// The sku and buyAgain=true go to the offers screen as its arguments.
				bundle.putString("sku", item.getSku());
				bundle.putBoolean("buyAgain", true);
				oFragment.setArguments(bundle);

				ScreenManager.getInstance().showFragment(oFragment, "OffersMarketPlaceFragment");
				break;
		}
	}

	/**
	 * Third response: clears the carousel and hides it when there are no recommended items;
	 * otherwise it titles the content and adds a new carousel bound to the current activity.
	 */
	public void onRecommendationsLoaded(CarouselContent data) {
		getView().clearCarousel();

		if (data.getRecommendedItems() == null || data.getRecommendedItems().isEmpty()) {
			getView().setCarouselVisible(false);
			return;
		}

		getView().setCarouselVisible(true);

		data.setName(CommonUtils.getStringSafe(R.string.OtherPeopleTYP));

		BaseActivity2 remoteConfig = AppSession.getInstance().getRemoteConfig();
		CarouselListener l = new CarouselListener() {
			@Override
			public void onItemClicked(RecommendedItem item, String category) {
				String source = AppSession.getInstance().getAppContext().getString(R.string.category) + "|" + AppSession.getInstance().getAppContext().getString(R.string.secondary);
				// Items grouped as "collection" or "mac collection" open as a collection; all
				// others, including items with no group type, open as a product page with the
				// hybrid flag as text (empty when absent) and the category and secondary strings
				// joined by "|" as source.
				if (!TextUtils.isEmpty(item.getGroupType())) {
					if (item.getGroupType().toLowerCase().equalsIgnoreCase("collection") || item.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {
						requestGoTo(item.getProductId(), "collection", "", "pdp", "", "", "", "");
					} else {
						requestGoTo(item.getProductId(), "pdp", item.getHybrid() != null ? item.getHybrid().toString() : "", source, "", "", "", "");
					}
				} else {
					requestGoTo(item.getProductId(), "pdp", item.getHybrid() != null ? item.getHybrid().toString() : "", source, "", "", "", "");
				}
			}

			@Override
			public void onMoreLinkClicked(RecommendationData recommendationData) {

			}
		};
		CarouselView carousel = new CarouselView(remoteConfig, data, l,
				false, true, true, 3.0, "pdp");

		getView().addCarouselItem(carousel);

	}

	/**
	 * Does nothing until the order is old enough. Logged-in users get the review activity with the
	 * product id under the key sku, its display name and a one-image list; others are sent to
	 * login without these extras.
	 */
	@Override
	public void onWriteReviewClicked() {

		if (!isOldOrder) return;

		Bundle bundle = new Bundle();
		bundle.putString("sku", product.getProductId());
		bundle.putString("name", product.getProductDisplayName());
		ArrayList<String> urlImages = new ArrayList<>();
		urlImages.add(product.getImage());
		bundle.putStringArrayList("urlImages", urlImages);
		// The fragment is built with this as listener and kept in reviewFragment, while the
		// activity receives only the bundle.
		reviewFragment = new WriteReviewFragment();
		reviewFragment.setListener(this);
		reviewFragment.setArguments(bundle);

		if (AppSession.getInstance().isUserLoggedIn()) {
			Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
					ReviewContainerActivity.class);
			intent.putExtras(bundle);
			AppSession.getInstance().getRemoteConfig().startActivity(intent);
			AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
		} else {
			AppSession.getInstance().getRemoteConfig().startActivity(
					new Intent(AppSession.getInstance().getAppContext(), LoginActivity.class));
		}
	}

	/**
	 * Drops the object references, including the view; any later callback that calls getView()
	 * finds null.
	 */
	@Override
	public void onDetach() {
		orderId = null;
		sku = null;
		product = null;
		shippingGroup = null;
		purchaseOrderId = null;
		view = null;
		total = null;
		productDetail = null;
		tooltip = null;
		orderDate = null;
		if (reviewFragment != null) {
			reviewFragment = null;
		}
	}

	/**
	 * A failed history or tracking request sends the user back, since the screen cannot be filled
	 * without them; other endpoints get only the base handling.
	 */
	@Override
	public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
		super.onErrorResponse(endpoint, data);

		if (endpoint == ApiClient.Endpoint.NewSearchOrder || endpoint == ApiClient.Endpoint.NewTrackingOrder) {
			getView().goBack();
		}
	}

	@Override
	public void onStop() {
		dismissProgress();
	}

	/**
	 * Routes each endpoint's response to its handler, casting on the assumption that each endpoint
	 * returns its matching DTO; unlisted endpoints get only the base handling.
	 */
	@Override
	public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
		super.onSuccessResponse(endpoint, data);

		if (endpoint == ApiClient.Endpoint.NewSearchOrder) {
			onShipmentHistoryLoaded((ShipmentHistoryDto) data);
		} else if (endpoint == ApiClient.Endpoint.NewTrackingOrder) {
			onTrackingLoaded((TrackingOrderDto) data);
		} else if (endpoint == ApiClient.Endpoint.GetRecommendationCarousel) {
			onRecommendationsLoaded((CarouselContent) data);
		} else if (endpoint == ApiClient.Endpoint.ProductDetail) {
			onProductDetailLoaded((ProductDetailDto) data);
		} else if (endpoint == ApiClient.Endpoint.PostStartExpressCheckout) {
			onExpressCheckoutResponse(data);
		}
	}

	/**
	 * Opens the shopping detail for orderId with the group's order status, or an empty status when
	 * no group was found.
	 */
	@Override
	public void onOrderDetailClicked() {

		Bundle bundle = new Bundle();
		bundle.putString("ORDER_ID", purchaseOrderId);
		bundle.putBoolean("IS_SOMS_ORDER", isSomsOrder);
		ScreenManager.getInstance().showFragment(ShoppingDetailFragment.newInstance(orderId,
				shippingGroup != null ? shippingGroup.getOrderStatus() : ""), "DetailShoppingFragment");
	}

	/**
	 * Opens the full-screen barcode for orderId as CODE_128, passing the format as its enum
	 * ordinal and layout type 1; does nothing without an order id.
	 */
	@Override
	public void onBarcodeClicked() {

		if (TextUtils.isEmpty(orderId)) return;

		Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(),
				ModalBarCodeActivity.class);
		intent.putExtra("barCode", orderId);
		intent.putExtra("barCodeFormat", com.google.zxing.BarcodeFormat.CODE_128.ordinal());
		intent.putExtra("layoutType", 1);
		AppSession.getInstance().getRemoteConfig().startActivity(intent);
	}

	/**
	 * Renders the given id as a CODE_128 bitmap in the background; any exception yields null, and
	 * a null bitmap or a detached view leaves the image unset.
	 */
	private class BarcodeTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {

			Bitmap bitmap = null;

			try {
				if (params.length != 0 && !TextUtils.isEmpty(params[0])) {
					bitmap = CommonUtils.createBarcodeBitmap(params[0], com.google.zxing.BarcodeFormat.CODE_128);
				}
			} catch (Exception e) {
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);

			if (bitmap != null && getView() != null) {
				getView().setBarCodeImage(bitmap);
			}
		}
	}
}
