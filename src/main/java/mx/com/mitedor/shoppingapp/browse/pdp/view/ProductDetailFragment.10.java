package mx.com.mitedor.shoppingapp.browse.pdp.view;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.daimajia.slider.library.Tricks.c;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatusDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetAllOffersPdpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetSellersOfferDetailsPdpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.SharingDataDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.AddedCollectionDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.QuantityPicker;
import util.network.ApiClient;
import util.base2.BaseFragment2;
import util.callbacks.ScreenCallback;
import util.config.ParamChangeListener;
import util.callback3.DeliveryDateListener;
import util.delivery.DeliveryListener;
import util.callback3.StoreSelectionListener;
import util.navigation2.ScreenManager;
import util.pdp.BagPresenter;
import util.pdp.ProductDetailPresenter;
import util.sizing.ClothingSizeEntry;
import util.tabs.TabFragmentHost;

/**
 * Product detail screen. onResponse receives every presenter result for it and decides what to
 * show, share or track.
 */
public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback
	, View.OnClickListener
	, c.h
	, ParamChangeListener
	, WriteReviewFragment.ReviewListener
	, DataCustomProduct
	, TabFragmentHost.TabFragmentListener
	, ScreenCallback
	, DeliveryListener,
	DeliveryDateListener,
	StoreSelectionListener {

	private final static String pdpKey = AppConstants.AnalyticsScreen.PDP.getScreenName();
	private static Boolean hasSizeSelected = false;
	public ProductDetailDto productDetail;
	private ProductDetailPresenter presenter;
	private TextView badgeTextView;
	private ItrStatusDto itrStatus;
	private LinearLayout expandLayout;
	private CardView cardContainer;
	private RelativeLayout addToBagContainer;
	private TextView badgeText;
	private RelativeLayout overlayLayout;
	private ImageView arrowImage;
	private FragmentManager fragmentManager;
	private final String bagKey;
	private final String addressKey;
	public boolean isPaused;
	public String pickupCode;
	public String referenceCode;
	private final String categoryId2;
	String currentSku;
	int deliveryModeC;
	private final TextView.OnEditorActionListener editorActionListener;
	private boolean bagUpdatePending;
	private EditText quantityInput;
	private ClothingSizeEntry sizeRecommendation;
	private String colorName;
	private String materialName;
	private String deliveryLabel;
	private TextView bagCountText;
	private BagPresenter bagPresenter;
	private boolean addToBagMode;
	private final QuantityPicker.ResponseListener bagResponseListener;

	/**
	 * Branches are tested in order and only the first match runs. Endpoint checks come before the
	 * type checks, so a response is handled by its endpoint branch first when one applies.
	 */
	@Override
	public void onResponse(final AtgAdapterDto response, ApiClient.Endpoint endpoint) {
		if (endpoint == ApiClient.Endpoint.GetSellersOfferDetailsPdp) {
			if ((response != null) && (response.getStatus()
			                                   .getStatusCode() == 0)) {
				if (response instanceof GetSellersOfferDetailsPdpDto) {
					GetSellersOfferDetailsPdpDto sellersOfferDetailsPdpDto = ((GetSellersOfferDetailsPdpDto) response);
				}
			}
		} else if (endpoint == ApiClient.Endpoint.GetAllOfferPdp) {
			if ((response != null) && (response.getStatus()
			                                   .getStatusCode() == 0) && (response instanceof GetAllOffersPdpDto)) {
				GetAllOffersPdpDto allOffersPdpDto = ((GetAllOffersPdpDto) response);
				presenter.updateMarketPlaceInfo();
			} else {
				presenter.updateMarketPlaceInfo();
			}
		} else if (endpoint == ApiClient.Endpoint.UpdateProductShoppingBag) {
			String errorMessage = "";
			interactionListener.bagAnimationUpdate();
			boolean isAddToCartResponseValid = (response.getStatus().getStatusCode() == 0) && (response.getStatus()
			                                                                                           .getErrorDescription() != null);
			// In add-to-bag mode, the delivery options open first. An alert follows only when the
			// status code is 0 and an error description is present.
			if (addToBagMode) {
				openDeliveryOptions();
				if (isAddToCartResponseValid) {
					mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), response.getStatus()
					                                                                                                                                 .getErrorDescription());
				}
			} else {
				// Outside add-to-bag mode, showAlert always runs, with an empty message if there
				// is no description.
				errorMessage = TextUtils.isEmpty(response.getStatus()
				                                         .getErrorDescription()) ? errorMessage : response.getStatus()
				                                                                                          .getErrorDescription();
				showAlert(errorMessage);
			}
		} else if (response instanceof SharingDataDto) {
			// Picasso calls onPrepareLoad before the image arrives, so the loading indicator is
			// hidden as soon as the load starts.
			Picasso.get().load(((SharingDataDto) response).getSkuLargeImage()).into(new Target() {
				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
					ScreenManager.getInstance().hideLoading();
				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					final Context context = getContext();
					// getContext is null once the fragment is detached. In that case nothing is
					// shared.
					if (context != null) {
						try {
							final File externalCacheDir = new File(context.getExternalCacheDir(), ".");
							if (!externalCacheDir.exists()) {
								externalCacheDir.mkdirs();
							}
							// The cache file is named after the product id, so sharing the same
							// product again overwrites the earlier image.
							final String fileName = productDetail.getProductInfo()
							                                     .getProductId() + ".png";
							final File file = new File(externalCacheDir, fileName);
							final FileOutputStream fos = new FileOutputStream(file);
							// The quality argument is ignored for PNG, which is lossless.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.flush();
							fos.close();
							// The authority must equal the FileProvider authority declared for
							// this app, or getUriForFile throws IllegalArgumentException.
							final Uri bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
							try {
								ScreenManager.getInstance().hideLoading();
							} catch (Exception e) {

							}
							String shareString = ((SharingDataDto) response).getShareUrl() + "\n" + ((SharingDataDto) response).getProductDisplayName();
							final Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/*");
							shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
							shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
							startActivity(Intent.createChooser(shareIntent, getString(R.string.pdp_title_share)));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {
					ScreenManager.getInstance().hideLoading();
					String shareString = ((SharingDataDto) response).getShareUrl() + "\n" + ((SharingDataDto) response).getProductDisplayName();
					final Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
					startActivity(Intent.createChooser(shareIntent, getString(R.string.pdp_title_share)));
				}
			});
		} else if (response instanceof BagDetailsDto) {
			BagDetailsDto bagDetailsDto = (BagDetailsDto) response;
			if (bagDetailsDto.getShoppingBagItems() != null) {
				// Marks each gift of the current product as available only if it is the one placed
				// in the bag under the selected SKU. When several bag products match, the last one
				// processed decides the flags and the selected gift.
				for (BagItem item : bagDetailsDto.getShoppingBagItems()) {
					for (BagProduct product : item.getProducts()) {
						if (product.getPromotionalParentSkuId() != null && product.getPromotionalParentSkuId()
						                                                          .equalsIgnoreCase(presenter.getSelectedSku())) {
							// found gift in bag
							int iterator = 0;
							// iterator tracks the position of gift in the list, so get(iterator)
							// addresses the same gift the loop is visiting.
							for (Gift gift : productDetail.getProductInfo()
							                              .getGwp()
							                              .getGifts()) {
								if (product.getProductId()
								           .equalsIgnoreCase(gift.getProductId())) {
									productDetail.getProductInfo()
									             .getGwp()
									             .getGifts()
									             .get(iterator)
									             .setPromotionGiftSkuAvailable(true);
									presenter.setSelectedGift(gift);
								} else {
									productDetail.getProductInfo()
									             .getGwp()
									             .getGifts()
									             .get(iterator)
									             .setPromotionGiftSkuAvailable(false);
								}
								iterator++;
							}
						}
					}
				}
			}
			// Runs even when the bag has no items, so the gift-with-purchase section is always
			// rebuilt from the current flags.
			presenter.initGiftWithPurchase();
		} else if (response instanceof ItrStatusDto) {
			// Clears the stock label before either pass, so a response with no matching status
			// leaves the label empty rather than showing the previous SKU's stock.
			updateStockLabel(0, false, "");
			itrStatus = ((ItrStatusDto) response);
			// registerItrStatus runs only on API 24 and later. On older devices the statuses are
			// never registered, though the label logic below still runs on the first element.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				itrStatus.getItrStatuses()
				         .stream()
				         .forEachOrdered((ITRStatus status) -> {
					         registerItrStatus(status);
				         });
			}
			switch (endpoint) {
				case GetItrStatus:
					if ((itrStatus.getStatus()
					              .getStatusCode() == 0) && (itrStatus.getItrStatuses() != null)) {
						try {
							int listSize = itrStatus.getItrStatuses()
							                        .size();

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

								itrStatus.getItrStatuses()
								         .stream()
								         .forEachOrdered((ITRStatus status) -> {
									         resolveSkuFromStatus(status);
								         });
								// findFirst().get() throws when no status matches the current SKU.
								// The surrounding catch then ends this pass without updating the
								// stock label, and the view is not tracked.
								String status = itrStatus.getItrStatuses()
								                         .stream()
								                         .filter((ITRStatus statu) -> matchesCurrentSku(statu))
								                         .findFirst()
								                         .get()
								                         .getStockStatus();
								if (status.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
									int quantity = itrStatus.getItrStatuses()
									                        .stream()
									                        .filter((ITRStatus statuses) -> matchesCurrentSku2(statuses))
									                        .findFirst()
									                        .get()
									                        .getQuantity();
									updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
									// isPaused is used here as a once-only guard for trackPdpView,
									// not as a lifecycle flag. It is set before tracking so the
									// second stock pass below, which runs for the same response,
									// does not track the view again.
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .stream()
								                    .filter((ITRStatus statuses) -> matchesSelectedSku(statuses))
								                    .findFirst()
								                    .get()
								                    .getStockStatus()
								                    .equalsIgnoreCase("OUT_OF_STOCK")) {
									int quantity = itrStatus.getItrStatuses()
									                        .stream()
									                        .filter((ITRStatus statuses) -> isItrSameSku(statuses))
									                        .findFirst()
									                        .get()
									                        .getQuantity();
									updateStockLabel(quantity, true, "OUT_OF_STOCK");
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .stream()
								                    .filter((ITRStatus statuses) -> isSkuMatch(statuses))
								                    .findFirst()
								                    .get()
								                    .getStockStatus()
								                    .equalsIgnoreCase("IN_STOCK")) {
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								}
							} else {
								// Streams need API 24, so older devices read only the first status
								// in the list, whatever its SKU. An empty list throws here, and
								// the catch swallows it.
								String itrStatusOBJ = itrStatus.getItrStatuses()
								                               .get(0)
								                               .getStockStatus();

								if (itrStatusOBJ.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
									int quantity = itrStatus.getItrStatuses()
									                        .get(0)
									                        .getQuantity();
									updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .get(0)
								                    .getStockStatus()
								                    .equalsIgnoreCase("OUT_OF_STOCK")) {
									int quantity = itrStatus.getItrStatuses()
									                        .get(0)
									                        .getQuantity();
									updateStockLabel(quantity, true, "OUT_OF_STOCK");
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .get(0)
								                    .getStockStatus()
								                    .equalsIgnoreCase("IN_STOCK")) {
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								}
							}
						} catch (Exception ex) {
						}
					}
					break;
				// The marketplace ITR response skips the first pass and goes straight to the
				// shared stock-label block below.
				case GetItrStatusMP:
					break;
				// Any other endpoint that returns an ItrStatusDto shows the error alert and
				// returns. Neither stock pass runs for it.
				default:
					mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), response.getStatus()
					                                                                                                                                 .getErrorDescription());
					return;
			}

			// Stock label for both ITR endpoints
			if ((itrStatus.getStatus()
			              .getStatusCode() == 0) && (itrStatus.getItrStatuses() != null)) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						itrStatus.getItrStatuses()
						         .stream()
						         .forEachOrdered((ITRStatus status) -> {
							         resolveSkuFromOffer(status);
						         });
						String status = itrStatus.getItrStatuses()
						                         .stream()
						                         .filter((ITRStatus statuses) -> skuContains(statuses))
						                         .findFirst()
						                         .get()
						                         .getStockStatus();
						if (status.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
							int quantity = itrStatus.getItrStatuses()
							                        .stream()
							                        .filter((ITRStatus statuses) -> itrMatchesSelectedSku(statuses))
							                        .findFirst()
							                        .get()
							                        .getQuantity();
							updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						} else if (itrStatus.getItrStatuses()
						                    .stream()
						                    .filter((ITRStatus statuses) -> itrMatchesVariant(statuses))
						                    .findFirst()
						                    .get()
						                    .getStockStatus()
						                    .equalsIgnoreCase("OUT_OF_STOCK")) {
							int quantity = itrStatus.getItrStatuses()
							                        .stream()
							                        .filter((ITRStatus statuses) -> itrMatchesProduct(statuses))
							                        .findFirst()
							                        .get()
							                        .getQuantity();
							updateStockLabel(quantity, true, "OUT_OF_STOCK");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						} else if (itrStatus.getItrStatuses()
						                    .stream()
						                    .filter((ITRStatus statuses) -> itrSkuMatches(statuses))
						                    .findFirst()
						                    .get()
						                    .getStockStatus()
						                    .equalsIgnoreCase("IN_STOCK")) {
							int quantity = itrStatus.getItrStatuses()
							                        .stream()
							                        .filter((ITRStatus statuses) -> itrSkuIsSelected(statuses))
							                        .findFirst()
							                        .get()
							                        .getQuantity();
							// Unlike the first pass, plain IN_STOCK also updates the label here,
							// with the flag false and the real quantity.
							updateStockLabel(quantity, false, "IN_STOCK");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						}
					} else {
						// The pre-API-24 branch of this pass has no IN_STOCK case, so in-stock
						// items on those devices never reach trackPdpView from here.
						int listSize = itrStatus.getItrStatuses()
						                        .size();
						String status = itrStatus.getItrStatuses()
						                         .get(0)
						                         .getStockStatus();
						if (status.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
							int quantity = itrStatus.getItrStatuses()
							                        .get(0)
							                        .getQuantity();
							updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						} else if (itrStatus.getItrStatuses()
						                    .get(0)
						                    .getStockStatus()
						                    .equalsIgnoreCase("OUT_OF_STOCK")) {
							int quantity = itrStatus.getItrStatuses()
							                        .get(0)
							                        .getQuantity();
							updateStockLabel(quantity, true, "OUT_OF_STOCK");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						}
					}
				} catch (Exception marketPlaceEx) {
				}
			}

		} else if (endpoint == ApiClient.Endpoint.GetUserEventsPdp) {
			handleUserEvents(((GetUserEventsDto) response));
		} else if ((response != null) && (response.getStatus()
		                                          .getStatusCode() == 0)) {

			// The express-checkout start does not trigger the bag badge animation. Every other
			// successful response here does.
			if (endpoint != ApiClient.Endpoint.PostStartExpressCheckout) {
				interactionListener.bagAnimationUpdate();
			}
			ScreenManager.getInstance()
			             .hideLoading();
			if (addToBagMode) {
				openDeliveryOptions();
				// The final price is the lowest valid price among list, sale and promo. For
				// example, list 999, sale 799 and promo 699 give 699. With a promo of 899, the
				// result is 799. listPrice is overwritten with the sale price when that is lower,
				// so eVar17 carries 799 in both cases.
				Double listPrice = productDetail.getProductInfo()
				                                .getListPrice();
				Double finalPrice = null;
				if (PriceUtils.isValidPrice(productDetail.getProductInfo()
				                                         .getSalePrice()) && (productDetail.getProductInfo()
				                                                                            .getSalePrice() < listPrice)) {
					listPrice = productDetail.getProductInfo()
					                         .getSalePrice();
				}
				// A lower promo price wins over the list/sale price
				if (PriceUtils.isValidPrice(productDetail.getProductInfo().getPromoPrice()) && productDetail.getProductInfo()
				                                                                                          .getPromoPrice() < listPrice) {
					finalPrice = productDetail.getProductInfo()
					                          .getPromoPrice();
				}
				// Falls back to the list (or lower sale) price when there is no valid promo price
				// below it.
				if (finalPrice == null) {
					finalPrice = listPrice;
				}
				// An empty or missing quantity field counts as "1". The text is not checked for
				// being numeric at this point.
				String quantity = (quantityInput != null) && !(quantityInput.getText()
				                                                            .toString()
				                                                            .equals("")) ? quantityInput.getText()
				                                                                                        .toString() : "1";
				util.navigation2.AnalyticsManager.getInstance().trackAddToBag(presenter.getSelectedSku(), productDetail.getProductInfo()
				                                                                                                       .getDisplayName(), productDetail.getProductInfo()
				                                                                                                                                        .getFirstLevelParent(), quantity, String.valueOf(finalPrice));
				String quantityBundle = (quantityInput != null) && (!quantityInput.getText()
				                                                                  .toString()
				                                                                  .isEmpty()) ? quantityInput.getText()
				                                                                                             .toString() : "1";
				// The size is empty when there is no variant selector.
				String size = presenter.getVariantSelector() == null ? "" : presenter.getVariantSelector().getVariant(presenter.getSelectedSku()).getSize();


				String custom = "N";
				String custom_size = "";
				if (sizeRecommendation != null) {
					custom_size = TextUtils.isEmpty(sizeRecommendation.getRecommendedSize()) ? "" : sizeRecommendation.getRecommendedSize();
					// hasSizeSelected is static, so the "Y" attribution reflects a choice that any
					// instance of this fragment may have set.
					custom = hasSizeSelected ? "Y" : "N";
					// The recommendation is tagged with the current product id before it is saved
					// to the session.
					sizeRecommendation.setProductId(presenter.getProductId2());
					mx.com.mitedor.shoppingapp.common.AppSession.saveCustomSize(sizeRecommendation);
				}
				// Reads the value stored under "sfEngine" in the private preferences file of the
				// same name, or "" if none is stored.
				String sfEngine = mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE).
						getString("sfEngine", "");

				List<String> eVars = new ArrayList<String>();
				// The default seller label is used unless the product carries a seller name, which
				// switches it to the "marketplace - " form.
				String seller = "ExampleStore";
				if (!TextUtils.isEmpty(productDetail.getProductInfo().getSellerName())) {
					seller = "marketplace - " + productDetail.getProductInfo().getSellerName();
				}

				Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.eventCategory), "ecommerce");
				bundle.putString(getString(R.string.eventAction), "addToCart");
				bundle.putString(getString(R.string.eventLabel), "add");
				bundle.putString(getString(R.string.qty_analytics), quantityBundle);
				bundle.putString(getString(R.string.name_analytics), productDetail.getProductInfo().getDisplayName());
				bundle.putString(getString(R.string.sku_generic), productDetail.getProductInfo().getProductId());
				bundle.putString(getString(R.string.category_analytics), productDetail.getProductInfo().getFirstLevelParent());
				bundle.putString(getString(R.string.brand), productDetail.getProductInfo().getBrand());
				// Price, base price and the specific SKU come from the first entry of
				// variantsInfo, not from the selected SKU. An empty variant list throws here.
				bundle.putString(getString(R.string.price), String.valueOf(productDetail.getVariantsInfo().get(0).getSalePrice()));
				bundle.putString(getString(R.string.MarketPlace), seller);
				bundle.putString(getString(R.string.priceBase), String.valueOf(productDetail.getVariantsInfo().get(0).getListPrice()));
				bundle.putString(getString(R.string.priceWithTax), "0");
				bundle.putString(getString(R.string.talla), size);
				bundle.putString(getString(R.string.color), colorName);
				bundle.putString(getString(R.string.sku_specific), productDetail.getVariantsInfo().get(0).getSku());
				bundle.putString(getString(R.string.material_analytics), materialName);
				bundle.putString(getString(R.string.texture), deliveryLabel);
				bundle.putString(getString(R.string.recommendedSize), custom_size);
				bundle.putString(getString(R.string.recommenderAttribution), custom);
				bundle.putString(getString(R.string.phase), "PDP");
				bundle.putString("selected_store", StoreSelection.getInstance().selectedStore);
				bundle.putString("delivery_destination", StoreSelection.getInstance().selectedStore);
				bundle.putString("delivery_estimation", productDetail.getProductInfo().getEddInfo().getEdd());
				bundle.putString("shipping_cost", "");
				bundle.putString("addToCart","1");
				bundle.putString("sfEngine",sfEngine);

				if (!TextUtils.isEmpty(productDetail.getProductInfo().getDisplayName())) {
					eVars.add("eVar13=" + productDetail.getProductInfo().getDisplayName().replace(",", "").replace(";", ""));
				}
				if (!TextUtils.isEmpty(productDetail.getProductInfo().getProductId())) {
					eVars.add("eVar21=" + productDetail.getProductInfo().getProductId());
				}
				if (!TextUtils.isEmpty(productDetail.getProductInfo().getCategoryName())) {
					eVars.add("eVar23=" + productDetail.getProductInfo().getCategoryName());
				}
				eVars.add("eVar47=N/A");

				if (!TextUtils.isEmpty(productDetail.getProductInfo().getBrand())) {
					eVars.add("eVar16="+productDetail.getProductInfo().getBrand());
				}
				// String.valueOf never yields an empty string, so eVar18 is always added, even
				// when the price is null.
				if (!TextUtils.isEmpty(String.valueOf(finalPrice))) {
					eVars.add("eVar18=" + finalPrice);
				}
				if (!TextUtils.isEmpty(seller)) {
					eVars.add("eVar41="+seller);
				}
				// String.valueOf never yields an empty string, so eVar17 is always added.
				if (!TextUtils.isEmpty(String.valueOf(listPrice))) {
					eVars.add("eVar17=" + listPrice);
				}
				eVars.add("eVar19=0");

				if (!TextUtils.isEmpty(size)) {
					eVars.add("eVar20=" + size);
				}
				if (!TextUtils.isEmpty(colorName)) {
					eVars.add("eVar44="+colorName);
				}
				if (!TextUtils.isEmpty(presenter.getSelectedSku())) {
					eVars.add("eVar22="+presenter.getSelectedSku());
				}
				if (!TextUtils.isEmpty(materialName)) {
					eVars.add("eVar45="+materialName);
				}
				if (!TextUtils.isEmpty(deliveryLabel)) {
					eVars.add("eVar46=" + deliveryLabel);
				}
				if (!TextUtils.isEmpty(custom_size)) {
					eVars.add("eVar42=" + custom_size);
				}else{
					// When no size was recommended, the literal text " null" is sent as eVar42 so
					// the slot is never left out.
					eVars.add("eVar42= null");
				}
				if (!TextUtils.isEmpty(custom)) {
					eVars.add("eVar43=" + custom);
				}

				// The products entry has the form category;name;qty;sale price × qty;;eVars, with
				// the eVars joined by "|". For example, a first-variant sale price of 499.0 and
				// qty 2 give "998.0". The name has commas and semicolons stripped so it cannot
				// split the delimited string.
				bundle.putString("&&products", productDetail.getProductInfo().getCategoryName() + ";" + productDetail.getProductInfo().getDisplayName().replace(",", "").replace(";", "") + ";" + quantityBundle + ";" + (productDetail.getVariantsInfo().get(0).getSalePrice() * Integer.parseInt(quantityBundle)) + ";;" + TextUtils.join("|", eVars));

				LiverpoolAnalytics.publish(getString(R.string.addToCart), bundle, ShoppingAppApplication.getAppContext());

				Double analyticsPrice = CommonUtils.minPositive(productDetail.getProductInfo()
				                                                             .getListPrice(), productDetail.getProductInfo()
				                                                                                           .getProductPrice(), productDetail.getProductInfo()
				                                                                                                                            .getSalePrice(), productDetail.getProductInfo()
				                                                                                                                                                          .getPromoPrice());
				int qtyAdded;
				// A non-numeric quantity falls back to 1 for this tracker only. The products
				// string above parses the same text without a fallback.
				try {
					qtyAdded = Integer.parseInt(quantity);
				} catch (Exception ignored) {
					qtyAdded = 1;
				}
				util.navigation2.AnalyticsManager.getInstance()
				                  .trackAddToCart(analyticsPrice, qtyAdded, CommonUtils.productInfosToBundles(productDetail.getProductInfo()));
				addToCartTracking();
			} else {
				// Outside add-to-bag mode, the response is expected to be an AddedCollectionDto.
				// Any other type fails the cast, which is logged with no alert shown.
				String quantity = (quantityInput != null) && !(quantityInput.getText()
				                                                            .toString()
				                                                            .isEmpty()) ? quantityInput.getText()
				                                                                                       .toString() : "1";
				try {
					AddedCollectionDto addedCollectionDto = (AddedCollectionDto) response;

					if ((addedCollectionDto.getAddedProductsDetails() != null) &&
					    (addedCollectionDto.getAddedProductsDetails()
					                       .size() > 0) && (addedCollectionDto.getAddedProductsDetails()
					                                                          .get(0)
					                                                          .getQuantity() != null)) {
						int quantityEntered = Integer.valueOf(quantity);
						int quantityAdded = addedCollectionDto.getAddedProductsDetails()
						                                      .get(0)
						                                      .getQuantity();
					}
					String errorMessage = "";
					errorMessage = TextUtils.isEmpty(addedCollectionDto.getStatus()
					                                                   .getErrorDescription()) ? errorMessage : addedCollectionDto.getStatus()
					                                                                                                              .getErrorDescription();
					showAlert(errorMessage);
				} catch (Exception ex) {
					Log.e("TAG_ERROR", ex.getMessage());
				}
			}
		}
	}

}
