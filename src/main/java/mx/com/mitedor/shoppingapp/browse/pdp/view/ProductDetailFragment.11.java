package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.daimajia.slider.library.Tricks.c;
import com.melvalor.android.promote.Product;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsV2Dto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.browse.pdp.promotions.PromotionsFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PixelTracker;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.QuantityPicker;
import mx.com.mitedor.shoppingapp.common.widgets.viewpager.TabPagerAdapter;
import mx.com.mitedor.shoppingapp.utils.CollectionUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import org.json.JSONObject;

import util.base2.BaseFragment2;
import util.callback3.DeliveryDateListener;
import util.callback3.DeliveryOptionsListener;
import util.callback3.StoreSelectionListener;
import util.config.ParamChangeListener;
import util.injected.InjectedService;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.pdp.ProductDetailInteractor;
import util.pdp.ProductDetailPresenter;
import util.recommendation.RecommendationListener;
import util.recommendation.RecommendationParams;
import util.recommendation.RecommenderClient;
import util.sizing.ClothingSizeEntry;
import util.tabs.TabFragmentHost;

public class ProductDetailFragment
    extends BaseFragment2
    implements
    ProductDetailPresenter.ResponseCallback,
    View.OnClickListener,
    c.h,
    ParamChangeListener,
    WriteReviewFragment.ReviewListener,
    DataCustomProduct,
    TabFragmentHost.TabFragmentListener,
    RecommendationListener,
    DeliveryOptionsListener,
    DeliveryDateListener,
    StoreSelectionListener {

  private static final String pdpKey =
      AppConstants.AnalyticsScreen.PDP.getScreenName();

  private RecommenderClient recommender;

  private MinPiecesObject minPieces;

  public String productId;

  private TextView stockLabel;

  public ProductDetailDto productDetail;

  private TextView deliveryMessageView;
  private TextView productDisplayNameText;
  private TextView promotionsTitle;
  private TextView oldPriceText;
  private TextView minListPriceText;
  private TextView counterText;

  InjectedService injectedService;

  private LinearLayout installLayout;
  private TextView maxListPriceText;
  private TextView minPromoPriceText;
  private TextView discountTextView;

  private ProductDetailPresenter presenter;

  private TextView badgeTextView;
  private RelativeLayout addToBagContainer;
  private TextView badgeText;
  private TextView eddRangeText;
  private TextView extraText;
  private TextView minAmountText;
  private TextView addressText;
  private ImageView arrowImage;
  private TextView moreStoresLink;
  private TextView legalText;
  private TextView expressDeliveryText;
  private TextView promoText;

  String deliveryPickupCode;

  private FragmentManager fragmentManager;
  private View rootView;

  private final String screenLabel;
  private final TextView pendingView;
  private final TextView emptyLabel;
  private final String bagKey;
  private final String addressKey;
  private final String sourceTag;

  public TextView availabilityText;

  public Button addToBagButton;

  public Button addToBagButton3;

  /**
   * While false, the next trackPdpView call sends nothing and sets this to true.
   */
  public boolean hasStock;

  public String pickupCode;

  public String deliveryModeCode;

  int selectedPosition;

  private PromotionsFragment firstPromoFragment;
  private PromotionsFragment otherPromotionsFragment;
  private TextView countLabel;
  private TextView descriptionLabel;
  private Button addToGiftRegistryButton;
  private Button cancelButton;
  private EditText quantityInput;
  private LinearLayout bagLayout;
  private TextView deliveryMessageText;
  private String navigationSource;
  private String colorName;
  private String materialName;
  private String textureName;
  private TextView bagCountText;
  private int galleryX;
  private int galleryY;
  private LinearLayout bagLayout2;
  private ProductDetailInteractor interactor;
  private String selectedVariant;
  /**
   * Holds the quantity from the last successful add, or 1 after a gift match. addToBag2 reads it
   * in its limit and update steps.
   */
  private int selectedQuantity;
  private AddCollectionItemsParams addItemsParams;
  private Boolean hasPromotions;
  private TabPagerAdapter pagerAdapter;
  private ArrayList<String> liverpoolPromotionsList;
  private ArrayList<String> otherPromotionsList;
  private Bundle savedState;
  private final QuantityPicker.Callback bagResponseListener;

  public void setupInstallServices() {
    Boolean isInstallService = false;
    // Warranty counts when its text is "si", "yes" or "true", in any letter case.
    if (!TextUtils.isEmpty(productDetail.getProductInfo().getWarrantyService())) {
      isInstallService =
          productDetail.getProductInfo().getWarrantyService().equalsIgnoreCase("si") ||
              productDetail.getProductInfo().getWarrantyService().equalsIgnoreCase("yes") ||
              productDetail.getProductInfo().getWarrantyService().equalsIgnoreCase("true");
    }

    // Comfort and delivery policy count when present and not "no aplica", in any letter case.
    Boolean isComfort =
        !TextUtils.isEmpty(productDetail.getProductInfo().getComfortService()) &&
            !productDetail
                .getProductInfo()
                .getComfortService()
                .equalsIgnoreCase("no aplica");
    Boolean isEligible =
        !TextUtils.isEmpty(productDetail.getProductInfo().getDeliveryPolicy()) &&
            !productDetail
                .getProductInfo()
                .getDeliveryPolicy()
                .equalsIgnoreCase("no aplica");

    // Whatever the product offers, the section shows only when appointments are enabled.
    isInstallService = (isInstallService || isComfort || isEligible) && isAppointmentEnabled();

    bagLayout2 = rootView.findViewById(R.id.ly_install);
    bagLayout2.setVisibility(!isInstallService ? View.GONE : View.VISIBLE);
    TextView leaningBagView =
        bagLayout2.findViewById(R.id.txt_services_install_go_services);
    // The listener is removed while the section is hidden, so a hidden link cannot open the info
    // screen.
    leaningBagView.setOnClickListener(
        isInstallService ? view -> onInfoClick(view) : null
    );
  }

  @Override
  public void setButtonTextColor(int resourceId) {
    // setTextAppearance(int) exists only from API 23. Below that, the button's text style and
    // color are left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      addToBagButton.setTextAppearance(R.style.ButtonTextBlack);
      addToBagButton.setTextColor(getResources().getColor(resourceId));
    }
  }

  public void addToBag2() {
    // Cleared before each add, so a variant from an earlier gift match is not reused by updateBag.
    selectedVariant = "";
    addItemsParams = buildAddCollectionParams();

    // Skips the bag lookup when there is no selected gift and no positive piece limit. Otherwise
    // the bag must be fetched first to check the limit and gift state.
    if (
        presenter.getSelectedGift() == null &&
            (minPieces == null || minPieces.getMaxPieces() <= 0)
    ) {
      presenter.addToCollection(addItemsParams);
    } else {
      ScreenManager
          .getInstance()
          .showMessageDialog(
              CommonUtils.getStringSafe(R.string.dialog_msg_load),
              R.id.fragment_container
          );
      AtgRepository
          .getInstance()
          .getPurchasedItemsDetails(
              new AtgAdapterClient.ResponseListener() {
                private boolean isSelectedProduct(BagProduct product) {
                  return product
                      .getProductId()
                      .equals(
                          presenter.getProductId2()
                      );
                }

                // Despite the name, this assigns rather than adds. After it runs,
                // finalSelectedQty[0] holds the quantity of the last matching bag product, not a
                // sum across products.
                private void accumulateQuantity(
                    Integer[] finalSelectedQty,
                    BagItem item
                ) {
                  item
                      .getProducts()
                      .stream()
                      .filter(product -> isSelectedProduct(product))
                      .forEach(
                          product -> finalSelectedQty[0] =
                              product.getBasicInformation().getQuantity()
                      );
                }

                // stream() and List.forEach need API 24, hence the API level requirement.
                @Override
                @RequiresApi(api = Build.VERSION_CODES.N)
                public void onSuccessResponse(
                    ApiClient.Endpoint endPoint,
                    AtgAdapterDto response
                ) {

                  boolean hasMaxPiecesError = false;
                  boolean hasGift = false;
                  BagDetailsV2Dto bagDetails = (BagDetailsV2Dto) response;

                  if (bagDetails.getShoppingBagItems() != null) {
                    for (
                        String skuId :bagDetails.getShoppingBagItems()
                    ) {
                      // Gift handling runs only while a gift is selected. A bag SKU matching both
                      // the selected SKU and a gift id counts as one gift piece.
                      if (presenter.getSelectedGift() != null) {
                        if (
                            skuId != null && skuId.equalsIgnoreCase(presenter.getSelectedSku())
                        ) {
                          for (
                              Gift gift :
                                  productDetail
                                      .getProductInfo()
                                      .getGwp()
                                      .getGifts()
                          ) {
                            if (skuId.equalsIgnoreCase(gift.getProductId())) {
                              selectedQuantity = 1;
                              hasGift = true;
                            }
                          }
                        }
                        // The presenter's product id becomes the variant to update when the bag
                        // holds this product's own id.
                        if (
                            skuId.equalsIgnoreCase(
                                productDetail
                                    .getProductInfo()
                                    .getProductId()
                            )
                        ) {
                          selectedVariant = presenter.getProductId2();
                        }
                      }

                      if (
                          minPieces != null &&
                              minPieces.getSku().equalsIgnoreCase(skuId)
                      ) {
                        // Integer.parseInt throws NumberFormatException if the quantity field is
                        // empty or not numeric. This and the later check can each show the
                        // max-pieces alert, so one tap may raise it twice.
                        if (
                            selectedQuantity + Integer.parseInt(quantityInput.getText().toString()) >
                                minPieces.getMaxPieces()
                        ) {
                          DialogUtils
                              .showSimpleAlert(
                                  AppSession.getInstance().getAppContext(),
                                  null  ,
                                  getResources()
                                      .getQuantityString(
                                          R.plurals.alert_max_pieces,
                                          minPieces.getMaxPieces(),
                                          minPieces.getMaxPieces()
                                      )
                                  ,
                                  R.string.aceptar,
                                  null
                              );
                          hasMaxPiecesError = true;
                        }
                      }
                    }
                  }
                  // Starts as the number of bag SKU entries equal to presenter.getProductId2().
                  // For example, items ["A","A","B"] with id "A" give 2. If the presenter holds
                  // bag details, accumulateQuantity then replaces this count.
                  final Integer[] finalSelectedQty = {0,};
                  finalSelectedQty[0] =
                      Collections.frequency(
                          bagDetails.getShoppingBagItems(),
                          presenter.getProductId2()
                      );
                  if (presenter.getBagDetails() != null) {
                    presenter
                        .getBagDetails()
                        .getShoppingBagItems()
                        .forEach(
                            item -> accumulateQuantity(
                                finalSelectedQty,
                                item
                            )
                        );
                  }

                  // The limit applies only when the product is already in the bag (count above
                  // zero). For example, a maximum of 3, with 2 in the bag and 2 typed, gives 4 >
                  // 3, so the alert is shown and nothing is added.
                  if (
                      minPieces != null && // SI EXISTE ESPECIFICACION
                          finalSelectedQty[0] > 0 && // Y LA CANTIDAD SELECCIONADA
                          // NO ES CERO
                          finalSelectedQty[0] +
                              CommonUtils.parseInt(
                                  presenter
                                      .pdpView
                                      .quantityInput
                                      .getText()
                                      .toString(),
                                  1
                              ) >
                              minPieces.getMaxPieces() // Y LA CANTIDAD
                  // TOTAL ES MAYOR AL
                  // PERMITIDO
                  ) {
                    DialogUtils
                        .showSimpleAlert(
                            AppSession.getInstance().getAppContext(),
                            null,
                            getResources()
                                .getQuantityString(
                                    R.plurals.alert_max_pieces,
                                    minPieces.getMaxPieces(),
                                    minPieces.getMaxPieces()
                                )
                            ,
                            R.string.aceptar,
                            null
                        );
                    hasMaxPiecesError = true;
                  }

                  // A gift match only goes through updateBag when the presenter is not flagged
                  // unavailable. That path does not look at hasMaxPiecesError.
                  if (!hasGift || presenter.unavailable) {
                    if (!hasMaxPiecesError) {
                      presenter.addToCollection(addItemsParams);
                      PixelTracker.trackAddToCart();
                      // Remembers the quantity just added. A later gift match can then add the
                      // next typed amount to it.
                      selectedQuantity =
                          Integer.parseInt(
                              quantityInput.getText().toString()
                          );
                    } else {
                      // Clears the loading dialog opened before the bag request. Otherwise it
                      // would stay up when the add is refused.
                      hideProgressDialog();
                    }
                  } else {
                    // The new bag quantity is the typed amount plus selectedQuantity. For example,
                    // typing 2 after a gift match set selectedQuantity to 1 sends "3" for
                    // selectedVariant.
                    int quantity =
                        Integer.parseInt(quantityInput.getText().toString()) +
                            selectedQuantity;
                    presenter.updateBag(selectedVariant, quantity + "");
                  }
                }

                @Override
                public void onErrorResponse(
                    ApiClient.Endpoint endPoint,
                    AtgAdapterDto response
                ) {}
              }
          );
    }
  }

  public void trackMelvalorView() {
    com.melvalor.android.Context melvalorScreen =
        com.melvalor.android.Melvalor.getInstance().getScreenForActivity(
            getActivity()
        );
    // Nothing is sent when the SDK has no screen for this activity.
    if (melvalorScreen != null) {
      String value = "";
      if (
          !TextUtils.isEmpty(productDetail.getProductInfo().getProductId())
      ) {
        value = productDetail.getProductInfo().getProductId();
      }
      String value2 = "";
      if (
          !TextUtils.isEmpty(productDetail.getProductInfo().getCategoryId())
      ) {
        value2 = productDetail.getProductInfo().getCategoryId();
      }
      String value3 = "";
      if (!TextUtils.isEmpty(productDetail.getProductInfo().getBrand())) {
        value3 = productDetail.getProductInfo().getBrand();
      }
      String value4 = "";
      if (
          !TextUtils.isEmpty(
              productDetail
                  .getProductInfo()
                  .getShortDescription()
          )
      ) {
        value4 = productDetail.getProductInfo().getShortDescription();
      }
      String value5 = "";
      if (
          productDetail.getProductInfo().getImages() != null &&
              !TextUtils.isEmpty(
                  productDetail
                      .getProductInfo()
                      .getImages()
                      .getSm()
              )
      ) {
        value5 = productDetail.getProductInfo().getImages().getSm();
      }
      Double itemPrice =
          productDetail.getProductInfo().getListPrice();

      // The tracked price is the lowest of list, valid sale and valid promo price. For example,
      // list 1000, sale 900 and promo 950 give 900.
      if (
          PriceUtils.isValidPrice(
              productDetail.getProductInfo().getSalePrice()
          ) &&
              productDetail.getProductInfo().getSalePrice() < itemPrice
      ) {
        itemPrice = productDetail.getProductInfo().getSalePrice();
      }

      if (
          PriceUtils.isValidPrice(
              productDetail.getProductInfo().getPromoPrice()
          ) &&
              productDetail.getProductInfo().getPromoPrice() < itemPrice
      ) {
        itemPrice = productDetail.getProductInfo().getPromoPrice();
      }

      Product currentProd = new Product(value);
      currentProd.imageUrl = value5;
      currentProd.url = "";
      currentProd.price = itemPrice;
      currentProd.description = value4;
      melvalorScreen.viewItemDetail(currentProd);
    }
  }

  public void trackPdpView() {
    if (productDetail != null && hasStock) {
      String provider = "Liverpool";
      // Defaults to "Liverpool". A marketplace seller gives "Market Place -" followed by its
      // provider name.
      if (
          presenter.getMarketPlaceModel() != null &&
              !TextUtils.isEmpty(
                  presenter
                      .getMarketPlaceModel()
                      .getActualProvider()
              )
      ) {
        provider =
            "Market Place -" +
                presenter.getMarketPlaceModel().getActualProvider();
      }

      VariantsInfo selectedVariant =
          presenter.getSelectedVariant();

      String sColor = "";

      StringBuilder sbColor = new StringBuilder();

      StringBuilder sbSize = new StringBuilder();
      StringBuilder sbMat = new StringBuilder();

      if (presenter.getVariantSelector() != null) {
        List<String> list1 =
            presenter.getVariantSelector().getValues("color");
        for (int i = 0; i <= list1.size() - 1; i++) {
          if (i == list1.size() - 1) {
            sbColor.append(list1.get(i));
          } else {
            sbColor.append(list1.get(i) + ", ");
          }
        }

        List<String> listSize =
            presenter.getVariantSelector().getValues("size");
        for (int i = 0; i <= listSize.size() - 1; i++) {
          if (i == listSize.size() - 1) {
            sbSize.append(listSize.get(i));
          } else {
            sbSize.append(listSize.get(i) + ", ");
          }
        }

        List<String> listMat =
            presenter.getVariantSelector().getValues("material");
        for (int i = 0; i <= listMat.size() - 1; i++) {
          if (i == listMat.size() - 1) {
            sbMat.append(listMat.get(i));
          } else {
            sbMat.append(listMat.get(i) + ", ");
          }
        }

        StringBuilder sbTex = new StringBuilder();

        List<String> listTex =
            presenter.getVariantSelector().getValues("texture");
        for (int i = 0; i <= listTex.size() - 1; i++) {
          if (i == listTex.size() - 1) {
            sbTex.append(listTex.get(i));
          } else {
            sbTex.append(listTex.get(i) + ", ");
          }
        }
      }

      if (
          presenter.getVariantSelector() != null &&
              !TextUtils.isEmpty(selectedVariant.getColor())
      ) {
        sColor = selectedVariant.getColor();
      }

      String sSize2 = "";
      if (selectedVariant != null) {
        sSize2 = selectedVariant.getSize();
        if (TextUtils.isEmpty(sSize2)) {
          sSize2 = "";
        }
      }

      String sThird = "";
      if (selectedVariant != null) {
        sThird = selectedVariant.getMaterial();
        if (TextUtils.isEmpty(sThird)) {
          sThird = "";
        }
      }

      String sFirth = "";
      if (selectedVariant != null) {
        sFirth = selectedVariant.getTexture();
        if (TextUtils.isEmpty(sFirth)) {
          sFirth = "";
        }
      }

      String sBrand = "";
      if (
          presenter.getProductDetail().getProductInfo() != null &&
              !TextUtils.isEmpty(
                  presenter
                      .getProductDetail()
                      .getProductInfo()
                      .getBrand()
              )
      ) {
        sBrand =
            presenter
                .getProductDetail()
                .getProductInfo()
                .getBrand();
      }

      String sBreadCrumb = "";
      if (
          presenter.getProductDetail().getProductInfo() != null &&
              !TextUtils.isEmpty(
                  presenter
                      .getProductDetail()
                      .getProductInfo()
                      .getCategoryName()
              )
      ) {
        sBreadCrumb =
            presenter
                .getProductDetail()
                .getProductInfo()
                .getCategoryName();
      }

      colorName = sColor;
      materialName = sThird;
      textureName = sFirth;

      String sProdName = "";
      if (
          productDetail.getProductInfo().getDisplayName() != null &&
              !TextUtils.isEmpty(
                  productDetail
                      .getProductInfo()
                      .getDisplayName()
              )
      ) {
        sProdName = productDetail.getProductInfo().getDisplayName();
      }

      String associatedSkuId = "";
      if (presenter.getSelectedGift() != null) {
        associatedSkuId = presenter.getSelectedGift().getAssociatedSkuId();
        if (TextUtils.isEmpty(associatedSkuId)) {
          associatedSkuId = "";
        }
      }

      // "Y" only when the selected gift carries a non-empty associated SKU.
      String gwFlag;
      if (associatedSkuId.isEmpty()) {
        gwFlag = "N";
      } else {
        gwFlag = "Y";
      }

      // primaryPrece takes promo over list over product price, whichever of these is positive.
      // basicPrice takes product price, otherwise list price. For example, product 0, list 500 and
      // promo 400 give primary 400 and basic 500.
      Double primaryPrece = 0.0;
      Double basicPrice = 0.0;

      if (
          productDetail.getProductInfo().getProductPrice() != null &&
              productDetail.getProductInfo().getProductPrice() > 0
      ) {
        primaryPrece = productDetail.getProductInfo().getProductPrice();
        basicPrice = productDetail.getProductInfo().getProductPrice();
      }

      if (
          productDetail.getProductInfo().getListPrice() != null &&
              productDetail.getProductInfo().getListPrice() > 0
      ) {
        primaryPrece = productDetail.getProductInfo().getListPrice();
        if (basicPrice == 0.0) {
          basicPrice = productDetail.getProductInfo().getListPrice();
        }
      }

      if (
          productDetail.getProductInfo().getPromoPrice() != null &&
              productDetail.getProductInfo().getPromoPrice() > 0
      ) {
        primaryPrece = productDetail.getProductInfo().getPromoPrice();
      }

      // This overwrites the field, so later calls see the mapped label. "clp" becomes the category
      // name followed by "|principal". For example, "Zapatos" becomes "Zapatos|principal".
      if (navigationSource.equalsIgnoreCase("clp")) {
        navigationSource = sBreadCrumb + "|principal";
      } else if (
          navigationSource.equalsIgnoreCase("shopping bag")
      ) {
        navigationSource = getString(R.string.my_bag_tag);
      } else if (
          navigationSource.equalsIgnoreCase(
              getString(R.string.save_for_later)
          )
      ) {
        navigationSource = getString(R.string.save_products_tag);
      } else if (navigationSource.equalsIgnoreCase("order_detail")) {
        navigationSource = getString(R.string.Track_pdp_from_myorders);
      } else if (navigationSource.equals("order_other_options")) {
        navigationSource = getString(R.string.Track_pdp_from_other_options);
      }

      String retailButton = "";
      if (!TextUtils.isEmpty(countLabel.getText().toString())) {
        retailButton = countLabel.getText().toString();
      }

      AnalyticsManager
          .getInstance()
          .trackProductDetailEvent(
              navigationSource,
              provider,
              sBreadCrumb,
              presenter.getProductDetail().getProductInfo().getProductId(),
              sBrand,
              presenter.getSelectedSku(),
              sColor,
              sSize2,
              sThird,
              sFirth,
              associatedSkuId,
              String.valueOf(primaryPrece),
              String.valueOf(basicPrice),
              sProdName,
              gwFlag,
              (presenter.getProductDetail() != null &&
                  presenter.getProductDetail().getProductInfo() != null) ?
                  presenter
                      .getProductDetail()
                      .getProductInfo()
                      .getBreadCrumb() :
                  "",
              navigationSource.contains("Search") ?
                  AppConstants.lastSearchTerm :
                  "",
              navigationSource.contains("Search") ?
                  AppConstants.lastSearchCategory :
                  "",
              retailButton
          );

      // Cleared after sending so the same search is not credited to a later product view.
      AppConstants.lastSearchTerm = "";
      AppConstants.lastSearchCategory = "";
    } else {
      // The first call with hasStock false only sets the flag and sends nothing. Tracking happens
      // on the next call.
      hasStock = true;
    }
  }

  public void trackInventoryError(String msg) {

    Bundle eventValues = new Bundle();
    eventValues.putString(
        getString(R.string.error_tracking),
        "Inventario insuficiente por " + msg + " de BT"
    );
    // Marks the error as raised on the product page, tagged with the session id from
    // PropertiesManager.
    eventValues.putString(getString(R.string.phase), "PDP");
    eventValues.putString(
        getString(R.string.user_ID),
        PropertiesManager.getInstance().getProperty(
            PropertiesManager.PropertyKey.SessionId
        )
    );
    LiverpoolAnalytics.publish(
        getString(R.string.eventError),
        eventValues,
        ShoppingAppApplication.getAppContext()
    );
  }

  // Maps a delivery option label to its pickup (C*) or delivery (E*) code
  public void setDeliveryCodes(String typeName) {
    // typeName must not be null, since switching on a null String throws NullPointerException.
    // Each known label sets only one of the two codes, and the other keeps its earlier value. Only
    // an unknown label clears both.
    switch (typeName) {
      case "Recibe":
        deliveryModeCode = "E3";
        break;
      case "Recoge en 2 horas":
        pickupCode = "C1";
        break;
      case "Recibe en 2 horas":
        deliveryModeCode = "E1";
        break;
      case "Recoge ma\u00f1ana":
        pickupCode = "C2";
        break;
      case "Range Of Days":
        pickupCode = "C3";
        break;
      case "Recibe ma\u00f1ana":
        deliveryModeCode = "E2";
        break;
      default:
        pickupCode = "";
        deliveryModeCode = "";
        break;
    }

    // Concatenates both parts. For example, "Recibe" followed by "Recoge en 2 horas" gives "C1E3".
    // A pickup label alone, with no earlier delivery, gives "C1" plus whatever deliveryModeCode
    // held.
    deliveryPickupCode = pickupCode + deliveryModeCode;
  }

  public void updatePriceViews(ProductBasicDetailsModel model) {
    // An empty seller type hides the range and discount views and clears their text. Only then is
    // the single min list and min promo price shown.
    if (presenter.getSellerType().equals("")) {
      installLayout.setVisibility(
          model.isStrikePriceAvailable() ?
              View.VISIBLE :
              View.GONE
      );
      counterText.setVisibility(View.GONE);
      maxListPriceText.setVisibility(View.GONE);
      maxListPriceText.setText("");
      minListPriceText.setText(model.getProductMinListPrice());
      minPromoPriceText.setText(model.getProductMinPromoPrice());
      discountTextView.setVisibility(View.GONE);
      badgeTextView.setVisibility(View.GONE);
      badgeTextView.setText("");
    } else {
      installLayout.setVisibility(
          model.isStrikePriceAvailable() ?
              View.VISIBLE :
              View.GONE
      );
      counterText.setVisibility(
          model.isHasListPriceRange() ? View.VISIBLE : View.GONE
      );
      maxListPriceText.setVisibility(
          model.isHasListPriceRange() ? View.VISIBLE : View.GONE
      );
      maxListPriceText.setText(model.getProductMaxListPrice());
      minListPriceText.setText(model.getProductMinListPrice());
      minPromoPriceText.setText(model.getProductMinPromoPrice());
      discountTextView.setVisibility(
          model.isHasPromoPriceRange() ? View.VISIBLE : View.GONE
      );
      badgeTextView.setVisibility(
          model.isHasPromoPriceRange() ? View.VISIBLE : View.GONE
      );
      badgeTextView.setText(model.getProductMaxPromoPrice());
    }
  }

  @Override
  public void setGalleryPosition(int positionX, int positionY) {
    galleryX = positionX;
    galleryY = positionY;
  }

  @Override
  public void onRecommendationResult(
      RecommenderClient result,
      String errorCode,
      String errorMessage,
      JSONObject data
  ) {
    // errorMessage must not be null here. A "new user" answer tracks the event and repeats the
    // request through the new-user path. Otherwise any data is parsed as a ClothingSizeEntry.
    if (errorMessage.equalsIgnoreCase("new user")) {
      trackProductEvent("Recomendador disponible", "");
      loadRecommendations(true);
    } else if (data != null) {
      applyFitRecommendation(
          new Gson().fromJson(
              data.toString(),
              ClothingSizeEntry.class
          )
      );
    }
  }

  public void setPromotions(VariantsInfo selectedVariant) {
    // The adapter, fragments and saved state are dropped so togglePromotions builds them again for
    // this variant.
    pagerAdapter = null;
    otherPromotionsFragment = null;
    firstPromoFragment = null;
    savedState = null;

    // True when either list has at least one entry. Both lists must be non-null.
    hasPromotions =
        selectedVariant.getLiverpoolPromotions().size() > 0 ||
            selectedVariant.getOtherPromotions().size() > 0;

    // Both lists must be ArrayList instances, otherwise the cast throws ClassCastException.
    liverpoolPromotionsList =
        (ArrayList<String>) selectedVariant.getLiverpoolPromotions();
    otherPromotionsList =
        (ArrayList<String>) selectedVariant.getOtherPromotions();

    togglePromotions();
  }

  @Override
  public void hideRatings() {
    (
        (LinearLayout) rootView.findViewById(R.id.lnRaiting)
    ).setVisibility(View.GONE);
  }

  @Override
  public void hideOptionalViews() {
    CollectionUtils.hideText(deliveryMessageText);
    CollectionUtils.hideText(promotionsTitle);
    CollectionUtils.hideText(productDisplayNameText);
    CollectionUtils.hideText(oldPriceText);
    // Some views are looked up by id on each call rather than held in fields.
    CollectionUtils.hideText((TextView) rootView.findViewById(R.id.tvFreeShipping));
    CollectionUtils.hideText(promoText);
    CollectionUtils.hideText(availabilityText);
    CollectionUtils.hideText(bagCountText);
    CollectionUtils.hideButton(addToBagButton3);
    CollectionUtils.hideButton(addToBagButton);
    CollectionUtils.hideText(badgeText);
    CollectionUtils.hideText(descriptionLabel);
    CollectionUtils.hideText(pendingView);
    CollectionUtils.hideText((TextView) rootView.findViewById(R.id.txtPolicy));
    CollectionUtils.hideText(emptyLabel);
    CollectionUtils.hideButton(cancelButton);
    CollectionUtils.hideButton(addToGiftRegistryButton);
    CollectionUtils.hideText(expressDeliveryText);
    CollectionUtils.hideText(minAmountText);
    CollectionUtils.hideText(addressText);
    CollectionUtils.hideText(extraText);
    CollectionUtils.hideText(eddRangeText);
    CollectionUtils.hideText(countLabel);
    CollectionUtils.hideText(stockLabel);
  }

  public void loadRecommendations(boolean isNewUser) {
    String colorId = "";
    if (
        presenter != null &&
            presenter.getSelectedVariant() != null &&
            presenter.getSelectedVariant().getColor() != null
    ) {
      // The color is upper-cased here and has its spaces removed later, forming the variant part
      // of the key.
      colorId =
          presenter.getSelectedVariant().getColor().toUpperCase();
    }

    RecommendationParams product =
        new RecommendationParams()
            .setLanguage("es")
            .setCountry("MX")
            .setMode(RecommendationParams.DEFAULT_MODE)
            .setEnabled(Boolean.TRUE);

    String image = "";
    if (
        presenter != null &&
            presenter.getSelectedVariant() != null &&
            presenter.getSelectedVariant().getImages() != null &&
            presenter.getSelectedVariant().getImages().getXl() != null
    ) {
      image =
          presenter.getSelectedVariant().getImages().getXl();
    }

    // The image URL is set only when the selected variant has an XL image.
    if (!image.isEmpty()) {
      product.setImageUrl(image);
    }

    // This local copy of the field is the one checked and used below.
    RecommenderClient recommender =
        this.recommender;

    if (recommender != null) {

      // A request is sent only when both the product id and the color are present.
      if (
          !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(colorId)
      ) {
        String variantId = colorId.replace(" ", "");
        // For example, product "123" and color "Azul Marino" give "liverpool-123-AZULMARINO".
        String key = "liverpool-" + this.productId + "-" + variantId;
        if (isNewUser) {
          recommender.requestForNewUser(key, product);

        } else {
          recommender.request(key, product);
        }
      }
    } else {
      setupFitAnalytics();
    }
  }

}
