/*
 * Drives the home screen: loadHome either replays responses the session already holds or requests
 * the home and recently viewed data through AtgRepository, with this controller as the callback.
 * Responses come back through onSuccessResponse and onErrorResponse. The latest home response is
 * kept in homeDto, and the recently viewed block from its own response replaces any banner of type
 * "recentViewed", whichever of the two responses arrives first. showHome then either hands homeDto
 * to the view and starts a background campaign fetch, or, when FirebaseManager reports targeting
 * disabled, collects custom-item content ids and reloads the view. Campaign payloads become
 * CarouselContent lists of RecommendedItem, posted to the view on the UI thread; the kept
 * campaigns later serve click tracking, and banner analytics are batched separately.
 */
package util.banner3;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.HomePageContent;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.params.browse.HomeParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.ApiSalesForceResponse;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.Attributes;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.CampaignResponses;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.ProductToShow;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.Skus;

import util.base2.BaseController;
import util.config.FirebaseManager;
import util.home.HomeFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.loader.LoaderHelper;

/**
 * Passed as the listener to AtgRepository requests, so the network results it starts arrive back
 * in the onSuccessResponse and onErrorResponse overrides below.
 */
public class HomeController extends BaseController {

    /**
     * Used only by isContentChanged; fetchCampaigns builds its own Gson on its worker thread
     * instead of sharing this one.
     */
    private final Gson gson;

    /**
     * Receives every rendered result; calls made from the campaign worker thread reach it only
     * through runOnUiThread.
     */
    private final HomeFragment view;
    /**
     * Null until the first non-null home response arrives; showHome iterates its content, and the
     * recently viewed splice replaces its content list on this same object.
     */
    private EndecaHomeDto homeDto;
    /**
     * Set only by captureRecentlyViewedContent and never reset to null here, so a block captured
     * on an earlier load keeps being spliced into later home responses.
     */
    private HomePageContent recentlyViewedContent;
    /**
     * Cleared at the start of every success response and refilled by showHome, in the
     * targeting-disabled branch, with the content id of each custom item in homeDto.
     */
    private final ArrayList<String> hiddenContentIds = new ArrayList<>();

    /**
     * Public so callers can set them; navigateToPlp forwards both unchanged to requestGoTo.
     */
    public String searchCategory;
    public String searchTerm;

    /**
     * Appended from the campaign thread and read from the click-tracking thread under its own lock.
     * Entries are cleared each time a fetchCampaigns response with campaigns is parsed.
     */
    private final ArrayList<CampaignResponses> campaignResponses = new ArrayList<>();
    public HomeController(HomeFragment view) {
        this.view = view;
        gson = new Gson();
    }

    /**
     * fetchRecentlyViewedHome must run before the flag is cleared below, because it reads the same
     * flag to choose between the session's stored recently viewed response and a network request;
     * swapping the order would always send it to the network.
     */
    public void loadHome() {
        fetchRecentlyViewedHome();
        // The flag means the session already holds the home responses; clearing it makes the next
        // loadHome go to the network. In this branch the stored response is applied and shown
        // right away, with no callback involved.
        if (AppSession.isHomeServicesExecuted()) {
            AppSession.setHomeServicesExecuted(false);
            applyHomeResponse(AppSession.getEndecaHomeResponse());
            showHome();
        } else {
            // The reply comes back asynchronously to onSuccessResponse, which applies it and calls
            // showHome.
            HomeParams homeParams = new HomeParams("", true, AppSession.getInstance().isUserLoggedIn());
            homeParams.setLastViewedCategory("");
            AtgRepository.getInstance().requestHome(homeParams, this);
        }
    }

    /**
     * Compares the two objects by their JSON serialization, so true means the serialized fields
     * differ. Two nulls both serialize to "null" and give false; a null and a non-null object give
     * true.
     */
    public Boolean isContentChanged(HomePageContent hpc1, HomePageContent hpc2) {
        String oldContent = gson.toJson(hpc1, HomePageContent.class);
        String newContent = gson.toJson(hpc2, HomePageContent.class);

        return !newContent.equals(oldContent);
    }

    /**
     * Each call starts a new thread, and any exception, including one from parsing or from the
     * builders, is caught and printed, so a failure only means no carousel is posted.
     */
    public void fetchCampaigns() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking call made on this worker thread; the returned raw body is parsed
                    // just below.
                    String response = AtgRepository.getInstance().fetchCarousel();
                    if (!response.isEmpty()) {
                        ApiSalesForceResponse sai = new Gson().fromJson(response, ApiSalesForceResponse.class);
                        if (sai != null) {
                            // The kept list is cleared only when the new response carries at least
                            // one campaign; a missing or empty list leaves the previous campaigns
                            // available to trackCampaignClick.
                            if (sai.getCampaignResponses() != null && sai.getCampaignResponses().size() > 0) {
                                synchronized (campaignResponses) { campaignResponses.clear(); }
                                for (CampaignResponses campaignResponse : sai.getCampaignResponses()) {
                                    if (campaignResponse.getPayload() != null && campaignResponse.getPayload().getCarrusel() != null) {
                                        // The carousel id is compared, ignoring case, with a
                                        // string resource read from the current fragment. The
                                        // first match builds the recent carousel, is kept, sends
                                        // an impression and ends the loop, so campaigns after it
                                        // are neither rendered nor kept, while those before it
                                        // stay.
                                        if (!TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getId()) && campaignResponse.getPayload().getCarrusel().getId().equalsIgnoreCase(ScreenManager.getInstance().getCurrentFragment().getString(R.string.campaing_people_like_me))) {
                                            buildPeopleLikeMeCarousel(campaignResponse, true);
                                            synchronized (campaignResponses) { campaignResponses.add(campaignResponse); }

                                            //starting the API call
                                            AtgRepository.getInstance().sendCampaignImpression(campaignResponse);
                                            break;
                                        } else if (!TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getId()) && !campaignResponse.getPayload().getCarrusel().getId().equalsIgnoreCase(ScreenManager.getInstance().getCurrentFragment().getString(R.string.campaing_api_carrusel))) {
                                            // Reached for a non-empty id that differs from the
                                            // campaing_api_carrusel resource; each such campaign
                                            // posts its own promo carousel in list order and is
                                            // kept, but sends no impression. Campaigns with an
                                            // empty id, or whose id matches that resource, are
                                            // skipped and not kept.
                                            buildRecommendedCarousel(campaignResponse, true);
                                            synchronized (campaignResponses) { campaignResponses.add(campaignResponse); }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Maps payload.getProducts() into a carousel and posts it with setRecentCarousel. If the
     * payload or that list is null it returns before building anything, so nothing is posted and
     * the loader is not hidden by this call.
     */
    private void buildPeopleLikeMeCarousel(CampaignResponses campaignResponse, boolean saveList) {

        if (campaignResponse.getPayload() == null || campaignResponse.getPayload().getProducts() == null)
            return;

        // Copied into every item as its API id; trackCampaignClick sends it back along with the
        // clicked product.
        String carouselId = "";

        if (campaignResponse.getPayload() != null && campaignResponse.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getId())) {
            carouselId = campaignResponse.getPayload().getCarrusel().getId();
        }

        String carouselLabel;
        if (campaignResponse.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getLabel())) {
            carouselLabel = campaignResponse.getPayload().getCarrusel().getLabel();
        } else {
            // Default label used when there is no carrusel or its label is empty.
            carouselLabel = "Te puede interesar";
        }

        int maximumNumRecords;
        if (campaignResponse.getPayload().getMaximumNumberOfProducts() != null) {
            maximumNumRecords = campaignResponse.getPayload().getMaximumNumberOfProducts();
        } else {
            // Default of 12 when the payload gives no maximum. The value is only stored on
            // CarouselContent; the item list itself is not trimmed to it here.
            maximumNumRecords = 12;
        }

        // Copied into every item; trackCampaignClick finds the clicked item's campaign by
        // comparing this value.
        String salesforceId = "";

        if (!TextUtils.isEmpty(campaignResponse.getExperienceId())) {
            salesforceId = campaignResponse.getExperienceId();
        }

        List<RecommendedItem> recommendedItems = new ArrayList<>();
        // Starts at 1 and advances only for products that are added. For products A (no skus map),
        // B and C, B gets position 1 and C gets 2.
        int position = 1;
        for (ProductToShow product : campaignResponse.getPayload().getProducts()) {

            // Products lacking attributes or a skus map are dropped, even though the skus map is
            // read only when the product has no URL.
            if (product.getAttributes() == null || product.getSkus() == null)
                continue;

            Attributes attributes = product.getAttributes();

            // 1 Obtaining category
            String category = "";
            if (product.getCategories() != null && product.getCategories().size() > 0)
                category = product.getCategories().get(0);

            String brand = "";
            // 2 Obtaining first brand
            if (product.getDimensions() != null && product.getDimensions().getBrand() != null && product.getDimensions().getBrand().size() > 0)
                brand = product.getDimensions().getBrand().get(0);

            // Dashes in the name become spaces, so "blue-shirt" is shown as "blue shirt"; a
            // missing or empty name leaves "".
            String displayName = "";
            if (attributes.getName() != null && !TextUtils.isEmpty(attributes.getName().getValue()))
                displayName = attributes.getName().getValue().replace("-", " ");

            String largeImage = "";
            if (attributes.getImageUrl() != null && !TextUtils.isEmpty(attributes.getImageUrl().getValue()))
                largeImage = attributes.getImageUrl().getValue();

            String prodUrl = "";
            if (attributes.getUrl() != null && !TextUtils.isEmpty(attributes.getUrl().getValue()))
                prodUrl = attributes.getUrl().getValue();


            //3 Obtaining product ID
            String productId = "";

            // With a URL, both ids come from CommonUtils helpers applied to it; without one, both
            // start as product.getId(), or stay "" if that is empty.
            if (!TextUtils.isEmpty(prodUrl))
                productId = CommonUtils.getUriLastSegment(prodUrl);
            else if (!TextUtils.isEmpty(product.getId()))
                productId = product.getId();

            String skuId = "";
            if (!TextUtils.isEmpty(prodUrl))
                skuId = CommonUtils.getSkuIdFromUrl(prodUrl);
            else if (!TextUtils.isEmpty(product.getId()))
                skuId = product.getId();

            //You need to get SKU if you dont have PDP based on skus map
            if (TextUtils.isEmpty(prodUrl)) {
                // Without a URL, productId is replaced by the first key in the skus map's
                // iteration order. For id "P1" and skus {"S9": …}, productId becomes "S9" and
                // skuId stays "P1", so the item gets default SKU "P1". An empty map leaves both
                // equal to "P1".
                Map<String, Skus> skusMap = product.getSkus();
                if (skusMap != null && skusMap.size() > 0) {
                    for (Map.Entry<String, Skus> entry : skusMap.entrySet()) {
                        productId = entry.getKey();
                        break;
                    }
                }
            }

            // Missing prices become 0.0. The value read from getListPrice is later passed to
            // setPromoPrice, and the one from getPrice to setListPrice.
            Double originalPromo = attributes.getListPrice() != null && attributes.getListPrice().getValue() != null ? attributes.getListPrice().getValue().doubleValue() : 0.0;
            Double originalListPrice = attributes.getPrice() != null && attributes.getPrice().getValue() != null ? attributes.getPrice().getValue().doubleValue() : 0.0;


            // Keeps only the first segment of the category path, and ">" is checked before "|":
            // "Home>Kitchen>Pans" gives "Home", "A|B" gives "A". A category of just ">" splits
            // into an empty array, fails the length check, and stays ">".
            if (category.contains(">")) {
                String[] categories = category.split(">");
                if (categories.length > 0) {
                    category = categories[0];
                }
            } else if (category.contains("|")) {
                String[] categories = category.split("\\|");
                if (categories.length > 0) {
                    category = categories[0];
                }
            }

            RecommendedItem recommendedItem = new RecommendedItem();

            recommendedItem.setPosition(position);
            recommendedItem.setDisplayName(displayName);
            recommendedItem.setProductId(productId);

            // The default SKU is set only when it differs from the product id, ignoring case;
            // otherwise the item's own default is left as it is.
            if (!productId.equalsIgnoreCase(skuId))
                recommendedItem.setDefaultSkuId(skuId);

            // Prices are copied only when saveList is true, which both callers in fetchCampaigns
            // pass.
            if (saveList) {
                recommendedItem.setListPrice(originalListPrice);
                recommendedItem.setPromoPrice(originalPromo);
            }
            recommendedItem.setLargeImage(largeImage);
            recommendedItem.setSalesForceCampaign("");
            recommendedItem.setCategory(category);
            recommendedItem.setBrand(brand);
            recommendedItem.setSalesForceExperienceId(salesforceId);
            recommendedItem.setSalesForceApiId(carouselId);

            recommendedItems.add(recommendedItem);
            position++;
        }

        // Built with minimum 0, no more-link, and prices hidden, even though the items may carry
        // prices.
        CarouselContent carouselContent = new CarouselContent();
        carouselContent.setMaximumNumRecords(maximumNumRecords);
        carouselContent.setMinNumRecords(0);
        carouselContent.setMoreLinkCategory("");
        carouselContent.setMoreLinkStaticTextField("");
        carouselContent.setName(carouselLabel);
        carouselContent.setShowPrices(false);
        carouselContent.setRecommendedItems(recommendedItems);


        // This runs on the campaign worker thread, so hiding the loader and updating the view are
        // posted through runOnUiThread; carouselContent is captured for that later run.
        AppSession.getInstance().getRemoteConfig().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoaderHelper.hideLoader();

                view.setRecentCarousel(carouselContent);
            }
        });

    }


    /**
     * Prefers payload.getProductToShow() and posts the result with setPromoCarousel; when that
     * list is null it falls back to payload.getProducts(). When both are null, nothing is built or
     * posted.
     */
    private void buildRecommendedCarousel(CampaignResponses campaignResponse, boolean saveList) {
        if (campaignResponse.getPayload() != null && campaignResponse.getPayload().getProductToShow() != null) {

            String carouselId = "";
            if (campaignResponse.getPayload() != null && campaignResponse.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getId())) {
                carouselId = campaignResponse.getPayload().getCarrusel().getId();
            }

            String carouselLabel;
            // This branch's default label differs from the one used in the fallback branch and in
            // buildPeopleLikeMeCarousel.
            if (campaignResponse.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getLabel()))
                carouselLabel = campaignResponse.getPayload().getCarrusel().getLabel();
            else
                carouselLabel = "Te están esperando";


            String salesforceId = "";

            if (!TextUtils.isEmpty(campaignResponse.getExperienceId())) {
                salesforceId = campaignResponse.getExperienceId();
            }

            int maximumNumRecords;
            if (campaignResponse.getPayload().getMaximumNumberOfProducts() != null)
                maximumNumRecords = campaignResponse.getPayload().getMaximumNumberOfProducts();
            else
                maximumNumRecords = 12;

            List<RecommendedItem> recommendedItems = new ArrayList<>();
            int position = 1;
            // Each product is mapped exactly as in buildPeopleLikeMeCarousel: same skip rule, the
            // same id, SKU, price and category derivation, and positions counting only the kept
            // items.
            for (ProductToShow product : campaignResponse.getPayload().getProductToShow()) {

                if (product.getAttributes() == null || product.getSkus() == null)
                    continue;

                Attributes attributes = product.getAttributes();

                // 1 Obtaining category
                String category = "";
                if (product.getCategories() != null && product.getCategories().size() > 0)
                    category = product.getCategories().get(0);

                String brand = "";
                // 2 Obtaining first brand
                if (product.getDimensions() != null && product.getDimensions().getBrand() != null && product.getDimensions().getBrand().size() > 0)
                    brand = product.getDimensions().getBrand().get(0);

                String displayName = "";
                if (attributes.getName() != null && !TextUtils.isEmpty(attributes.getName().getValue()))
                    displayName = attributes.getName().getValue().replace("-", " ");

                String largeImage = "";
                if (attributes.getImageUrl() != null && !TextUtils.isEmpty(attributes.getImageUrl().getValue()))
                    largeImage = attributes.getImageUrl().getValue();

                String prodUrl = "";
                if (attributes.getUrl() != null && !TextUtils.isEmpty(attributes.getUrl().getValue()))
                    prodUrl = attributes.getUrl().getValue();


                //3 Obtaining product ID
                String productId = "";

                if (!TextUtils.isEmpty(prodUrl))
                    productId = CommonUtils.getUriLastSegment(prodUrl);
                else if (!TextUtils.isEmpty(product.getId()))
                    productId = product.getId();

                String skuId = "";
                if (!TextUtils.isEmpty(prodUrl))
                    skuId = CommonUtils.getSkuIdFromUrl(prodUrl);
                else if (!TextUtils.isEmpty(product.getId()))
                    skuId = product.getId();

                //You need to get SKU if you dont have PDP based on skus map
                if (TextUtils.isEmpty(prodUrl)) {
                    Map<String, Skus> skusMap = product.getSkus();
                    if (skusMap != null && skusMap.size() > 0) {
                        for (Map.Entry<String, Skus> entry : skusMap.entrySet()) {
                            productId = entry.getKey();
                            break;
                        }
                    }
                }

                Double originalPromo = attributes.getListPrice() != null && attributes.getListPrice().getValue() != null ? attributes.getListPrice().getValue().doubleValue() : 0.0;
                Double originalListPrice = attributes.getPrice() != null && attributes.getPrice().getValue() != null ? attributes.getPrice().getValue().doubleValue() : 0.0;

                if (category.contains(">")) {
                    String[] categories = category.split(">");
                    if (categories.length > 0) {
                        category = categories[0];
                    }
                } else if (category.contains("|")) {
                    String[] categories = category.split("\\|");
                    if (categories.length > 0) {
                        category = categories[0];
                    }
                }

                RecommendedItem recommendedItem = new RecommendedItem();


                recommendedItem.setDisplayName(displayName);
                recommendedItem.setProductId(productId);
                if (!productId.equalsIgnoreCase(skuId))
                    recommendedItem.setDefaultSkuId(skuId);

                // As in the other builder, prices are copied only when saveList is true.
                if (saveList) {
                    recommendedItem.setListPrice(originalListPrice);
                    recommendedItem.setPromoPrice(originalPromo);
                }
                recommendedItem.setPosition(position);
                recommendedItem.setLargeImage(largeImage);
                recommendedItem.setSalesForceCampaign("");
                recommendedItem.setCategory(category);
                recommendedItem.setBrand(brand);
                recommendedItem.setSalesForceExperienceId(salesforceId);
                recommendedItem.setSalesForceApiId(carouselId);

                recommendedItems.add(recommendedItem);
                position++;
            }

            CarouselContent carouselContent = new CarouselContent();
            carouselContent.setMaximumNumRecords(maximumNumRecords);
            carouselContent.setMinNumRecords(0);
            carouselContent.setMoreLinkCategory("");
            carouselContent.setMoreLinkStaticTextField("");
            carouselContent.setName(carouselLabel);
            carouselContent.setShowPrices(false);
            carouselContent.setRecommendedItems(recommendedItems);


            // Posted to the UI thread for the same reason as in buildPeopleLikeMeCarousel, because
            // this code runs on the campaign worker thread.
            AppSession.getInstance().getRemoteConfig().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoaderHelper.hideLoader();
                    view.setPromoCarousel(carouselContent);

                }
            });

        } else {
            // Fallback reading the products list; it uses the same default label as
            // buildPeopleLikeMeCarousel.
            if (campaignResponse.getPayload() != null && campaignResponse.getPayload().getProducts() != null) {
                String carouselId = "";
                if (campaignResponse.getPayload() != null && campaignResponse.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getId())) {
                    carouselId = campaignResponse.getPayload().getCarrusel().getId();
                }

                String carouselLabel;
                if (campaignResponse.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponse.getPayload().getCarrusel().getLabel()))
                    carouselLabel = campaignResponse.getPayload().getCarrusel().getLabel();
                else
                    carouselLabel = "Te puede interesar";

                int maximumNumRecords;
                if (campaignResponse.getPayload().getMaximumNumberOfProducts() != null)
                    maximumNumRecords = campaignResponse.getPayload().getMaximumNumberOfProducts();
                else
                    maximumNumRecords = 12;

                String salesforceId = "";

                if (!TextUtils.isEmpty(campaignResponse.getExperienceId())) {
                    salesforceId = campaignResponse.getExperienceId();
                }

                List<RecommendedItem> recommendedItems = new ArrayList<>();
                int position = 1;
                for (ProductToShow product : campaignResponse.getPayload().getProducts()) {

                    if (product.getAttributes() == null || product.getSkus() == null)
                        continue;

                    Attributes attributes = product.getAttributes();

                    // 1 Obtaining category
                    String category = "";
                    if (product.getCategories() != null && product.getCategories().size() > 0)
                        category = product.getCategories().get(0);

                    String brand = "";
                    // 2 Obtaining first brand
                    if (product.getDimensions() != null && product.getDimensions().getBrand() != null && product.getDimensions().getBrand().size() > 0)
                        brand = product.getDimensions().getBrand().get(0);

                    String displayName = "";
                    if (attributes.getName() != null && !TextUtils.isEmpty(attributes.getName().getValue()))
                        displayName = attributes.getName().getValue().replace("-", " ");

                    String largeImage = "";
                    if (attributes.getImageUrl() != null && !TextUtils.isEmpty(attributes.getImageUrl().getValue()))
                        largeImage = attributes.getImageUrl().getValue();

                    String prodUrl = "";
                    if (attributes.getUrl() != null && !TextUtils.isEmpty(attributes.getUrl().getValue()))
                        prodUrl = attributes.getUrl().getValue();


                    //3 Obtaining product ID
                    String productId = "";

                    if (!TextUtils.isEmpty(prodUrl))
                        productId = CommonUtils.getUriLastSegment(prodUrl);
                    else if (!TextUtils.isEmpty(product.getId()))
                        productId = product.getId();

                    String skuId = "";
                    if (!TextUtils.isEmpty(prodUrl))
                        skuId = CommonUtils.getSkuIdFromUrl(prodUrl);
                    else if (!TextUtils.isEmpty(product.getId()))
                        skuId = product.getId();

                    //You need to get SKU if you dont have PDP based on skus map
                    if (TextUtils.isEmpty(prodUrl)) {
                        Map<String, Skus> skusMap = product.getSkus();
                        if (skusMap != null && skusMap.size() > 0) {
                            for (Map.Entry<String, Skus> entry : skusMap.entrySet()) {
                                productId = entry.getKey();
                                break;
                            }
                        }
                    }

                    Double originalPromo = attributes.getListPrice() != null && attributes.getListPrice().getValue() != null ? attributes.getListPrice().getValue().doubleValue() : 0.0;
                    Double originalListPrice = attributes.getPrice() != null && attributes.getPrice().getValue() != null ? attributes.getPrice().getValue().doubleValue() : 0.0;


                    if (category.contains(">")) {
                        String[] categories = category.split(">");
                        if (categories.length > 0) {
                            category = categories[0];
                        }
                    } else if (category.contains("|")) {
                        String[] categories = category.split("\\|");
                        if (categories.length > 0) {
                            category = categories[0];
                        }
                    }

                    RecommendedItem recommendedItem = new RecommendedItem();

                    recommendedItem.setDisplayName(displayName);
                    recommendedItem.setProductId(productId);

                    if (!productId.equalsIgnoreCase(skuId))
                        recommendedItem.setDefaultSkuId(skuId);

                    recommendedItem.setListPrice(originalListPrice);
                    recommendedItem.setLargeImage(largeImage);
                    recommendedItem.setPromoPrice(originalPromo);
                    recommendedItem.setSalesForceCampaign("");
                    recommendedItem.setCategory(category);
                    recommendedItem.setBrand(brand);
                    // In this fallback prices are always set whatever saveList is.
                    recommendedItem.setPosition(position);
                    recommendedItem.setSalesForceExperienceId(salesforceId);
                    recommendedItem.setSalesForceApiId(carouselId);

                    recommendedItems.add(recommendedItem);
                    position++;
                }

                CarouselContent carouselContent = new CarouselContent();
                carouselContent.setMaximumNumRecords(maximumNumRecords);
                carouselContent.setMinNumRecords(0);
                carouselContent.setMoreLinkCategory("");
                carouselContent.setMoreLinkStaticTextField("");
                carouselContent.setName(carouselLabel);
                carouselContent.setShowPrices(false);
                carouselContent.setRecommendedItems(recommendedItems);


                AppSession.getInstance().getRemoteConfig().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoaderHelper.hideLoader();
                        view.setPromoCarousel(carouselContent);
                    }
                });
            }
        }

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Any exception while hiding the loader is swallowed, so the response is still applied.
        super.onSuccessResponse(endpoint, dto);
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception ex) {
        }

        // Cleared on every response, so showHome can refill it from the current homeDto.
        hiddenContentIds.clear();
        // Each listed endpoint's dto is cast to EndecaHomeDto; NewHome and Home go through the
        // same path.
        switch (endpoint) {
            case HomeRecentlyProducts:
                applyRecentlyViewedHome((EndecaHomeDto) dto);
                break;
            case NewHome:
                applyHomeResponse((EndecaHomeDto) dto);
                break;
            case Home:
                applyHomeResponse((EndecaHomeDto) dto);
                break;
        }
        // Runs for every endpoint, including ones not listed above, so the home is re-shown after
        // each response, except a recently viewed response arriving before any home response.
        if (endpoint != ApiClient.Endpoint.HomeRecentlyProducts || homeDto != null)
            showHome();
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception ex) {
            Log.e("HomeController", ex.getMessage(), ex);
        }
        // A failed recently viewed request leaves the screen as it is. Any other failure passes
        // null to applyHomeData, while homeDto keeps its last value.
        if (endpoint != ApiClient.Endpoint.HomeRecentlyProducts)
            view.applyHomeData(null);
    }

    private void fetchRecentlyViewedHome() {
        // Only for a logged-in user with the new home enabled; otherwise recentlyViewedContent
        // keeps whatever it held.
        if (!AppSession.getInstance().isUserLoggedIn() || !FirebaseManager.getInstance().getIsNewHome()) {
            return;
        }

        ArrayList<String> recentlyViewed = getRecentlyViewedProducts();

        // At least five recently viewed products are needed; with four, nothing is requested or
        // applied.
        if (recentlyViewed.size() < 5) {
            return;
        }

        // In loadHome's cached path this runs before applyHomeResponse, so on a first load homeDto
        // is still null: the block is only captured here, and applyHomeResponse splices it in.
        // When homeDto already exists from an earlier load, the home is shown here and again by
        // loadHome.
        if (AppSession.isHomeServicesExecuted()) {
            applyRecentlyViewedHome(AppSession.getRecentlyProductsResponse());
            if (homeDto != null)
                showHome();
        } else {
            // The reply reaches onSuccessResponse as HomeRecentlyProducts.
            HomeParams params = new HomeParams(recentlyViewed, false);
            AtgRepository.getInstance().requestRecentlyViewedHome(params, this);
        }
    }

    /**
     * Reloads the view with whatever homeDto holds at call time, including any recently viewed
     * splice.
     */
    private void renderHomeContent() {
        this.view.reloadHome(this.homeDto);
    }

    private void showHome() {
        // A null result from isTargetDisable counts as not disabled. The disabled branch requires
        // a non-null homeDto, since its content is iterated, and it never fetches campaigns.
        if (this.view.getActivity() != null && FirebaseManager.getInstance().isTargetDisable() != null && FirebaseManager.getInstance().isTargetDisable()) {
            for (HomePageContent homeContent : homeDto.getHomePageContent()) {
                if (homeContent != null && homeContent.getCustomItem() != null)
                    hiddenContentIds.add(homeContent.getCustomItem().getContentId());
            }
            renderHomeContent();
        } else {
            // Campaign carousels load after the home data has been applied, on their own thread.
            view.applyHomeData(this.homeDto);
            fetchCampaigns();
        }
    }

    /**
     * Same as navigateToPlp with the section fixed to "home".
     */
    public void navigateTo(String action, String keyword, String categoryId, String link, String skuId) {
        navigateToPlp(action, keyword, categoryId, link, "home", skuId);
    }

    /**
     * The scroll position is saved before any navigation request is made.
     */
    public void navigateToPlp(String action, String keyword, String categoryId, String link, String fromSection, String skuId) {
        view.saveScrollPosition();

        // The SKU is forwarded only when it is non-empty; otherwise any previously set value is
        // left alone.
        if (!TextUtils.isEmpty(skuId))
            setPlpSkuid(skuId);

        requestGoTo(action, keyword, categoryId, fromSection, link, "home", searchCategory, searchTerm);
    }

    /**
     * Returns a new list of the same order and size. Every banner whose type is "recentViewed" is
     * swapped for the captured block when one exists, and all other items are kept as they are.
     */
    private List<HomePageContent> replaceRecentlyViewed(EndecaHomeDto endecaHomeDto) {
        List<HomePageContent> items = endecaHomeDto.getHomePageContent();
        List<HomePageContent> result = new ArrayList<>();
        for (HomePageContent item : items) {
            if (item.getBannerContent() != null && item.getBannerContent().getBannerType() != null && item.getBannerContent().getBannerType().equals("recentViewed")) {
                if (recentlyViewedContent != null) {
                    result.add(recentlyViewedContent);
                } else {
                    result.add(item);
                }
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * A null response, such as a missing session value, is ignored and leaves both the capture and
     * homeDto unchanged.
     */
    private void applyRecentlyViewedHome(EndecaHomeDto recentlyResponse) {
        if (recentlyResponse == null) {
            return;
        }
        captureRecentlyViewedContent(recentlyResponse);
        // Splicing into homeDto happens once a home response is in; before that only the capture
        // takes effect.
        if (homeDto != null) {
            homeDto.setHomePageContent(replaceRecentlyViewed(homeDto));
        }
    }

    /**
     * A null response is ignored and leaves homeDto unchanged.
     */
    private void applyHomeResponse(EndecaHomeDto homeResponse) {
        if (homeResponse == null) {
            return;
        }
        // The response object itself is kept, not a copy, so the splices below change its content
        // list as well.
        homeDto = homeResponse;

        // Logged in with a captured block: the block replaces each "recentViewed" banner.
        if (AppSession.getInstance().isUserLoggedIn() && recentlyViewedContent != null) {
            homeDto.setHomePageContent(replaceRecentlyViewed(homeResponse));
        } else {
            // Otherwise the captured block object is removed from the list using the list's
            // equality check; if no element matches, the list is left unchanged.
            if (recentlyViewedContent != null) {
                homeDto.getHomePageContent().remove(recentlyViewedContent);
            }
        }
    }

    /**
     * Only the first content element of the response is taken as the recently viewed block.
     */
    private void captureRecentlyViewedContent(AtgAdapterDto homeRecentlyResponse) {
        EndecaHomeDto endecaHomeDto = (EndecaHomeDto) homeRecentlyResponse;
        // A null first element keeps the earlier capture rather than clearing it.
        if (endecaHomeDto.getHomePageContent().get(0) != null) {
            recentlyViewedContent = endecaHomeDto.getHomePageContent().get(0);
        }
    }

    /**
     * Runs on its own thread and swallows any exception, so tracking never affects the caller.
     */
    public void trackCampaignClick(RecommendedItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Find the campaign whose experience id matches the clicked item
                    CampaignResponses onCampaign = null;
                    List<CampaignResponses> campaignSnapshot;
                    // Copied under the same lock that fetchCampaigns uses, so the loop below is
                    // not disturbed by a concurrent clear or add.
                    synchronized (campaignResponses) {
                        campaignSnapshot = new ArrayList<>(campaignResponses);
                    }
                    if (campaignSnapshot.size() > 0) {
                        for (CampaignResponses campaign : campaignSnapshot) {
                            String currentSalesforceId = "";

                            // A campaign with an empty experience id compares as "", so it matches
                            // items whose experience id is "", which is what the builders assign
                            // in that case.
                            if (!TextUtils.isEmpty(campaign.getExperienceId())) {
                                currentSalesforceId = campaign.getExperienceId();
                            }
                            // The first campaign in list order with an equal experience id wins; a
                            // null id on the item matches nothing.
                            if (currentSalesforceId.equals(item.getSalesForceExperienceId())) {
                                onCampaign = campaign;
                                break;
                            }
                        }
                    }
                    // With no match, no click is sent.
                    if (onCampaign != null) {
                        AtgRepository.getInstance().sendCampaignClick(onCampaign, item.getProductId(), item.getSalesForceApiId());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Walks content of type "banner" and collects every banner item into one logViewPromotion
     * call. It also logs impressions in batches of up to five, each batch as four comma-terminated
     * strings whose fields are cut to 19 characters.
     */
    public void trackBannerImpressions(List<HomePageContent> result) {
        StringBuilder campaignVal = new StringBuilder();
        StringBuilder titleVal = new StringBuilder();
        StringBuilder viewVal = new StringBuilder();
        StringBuilder positionVal = new StringBuilder();

        List<BannerItem> bannerItems = new ArrayList<>();

        // Counts the items in the current batch. It is checked before appending, so a batch is
        // flushed when a sixth item arrives: twelve banners log as 5, 5 and then 2.
        int count = 0;
        for (int i=0; i < result.size(); i++) {
            HomePageContent homePageContent = result.get(i);

            if (homePageContent != null && homePageContent.getType() != null && homePageContent.getType().equals("banner") && homePageContent.getBannerContent() != null) {
                BannerContent b = homePageContent.getBannerContent();
                if (b.getBannerItems() != null && b.getBannerItems().size() > 0) {
                    for (BannerItem bannerItem: b.getBannerItems()) {
                        bannerItems.add(bannerItem);

                        // Flush the batch every five banners
                        if (count == 5) {
                            // After flushing, fresh builders start the next batch so earlier items
                            // are not logged twice.
                            AnalyticsManager.getInstance().logBannerImpressions(campaignVal.toString(), titleVal.toString(), viewVal.toString(), positionVal.toString());
                            campaignVal = new StringBuilder();
                            titleVal = new StringBuilder();
                            viewVal = new StringBuilder();
                            positionVal = new StringBuilder();
                            count = 0;
                        }

                        // Each field keeps at most 19 characters, so a 25-character campaign keeps
                        // its first 19. An empty field still adds its comma, keeping the four
                        // strings aligned by position, for example "a,,c,".
                        String campaign = !TextUtils.isEmpty(bannerItem.getCampaign()) ? ( bannerItem.getCampaign().length() >  19 ? bannerItem.getCampaign().substring(0, 19) : bannerItem.getCampaign() ) : "";
                        campaignVal.append(campaign);
                        campaignVal.append(",");

                        String title = !TextUtils.isEmpty(bannerItem.getTitle()) ? ( bannerItem.getTitle().length() >  19 ? bannerItem.getTitle().substring(0, 19) : bannerItem.getTitle() ) : "";
                        titleVal.append(title);
                        titleVal.append(",");

                        String view = !TextUtils.isEmpty(bannerItem.getView()) ? ( bannerItem.getView().length() >  19 ? bannerItem.getView().substring(0, 19) : bannerItem.getView() ) : "";
                        viewVal.append(view);
                        viewVal.append(",");

                        String position = !TextUtils.isEmpty(bannerItem.getPosition()) ? ( bannerItem.getPosition().length() >  19 ? bannerItem.getPosition().substring(0, 19) : bannerItem.getPosition() ) : "";
                        positionVal.append(position);
                        positionVal.append(",");

                        count++;
                    }
                }
            }
        }
        // Sent even when no banners were found, with an empty list converted by CommonUtils.
        AnalyticsManager.getInstance().logViewPromotion(null, null, CommonUtils.bannerItemsToBundles(bannerItems), "", null, null);

        // Logs the last partial batch, which also covers exactly five items, since a flush happens
        // only when a sixth arrives.
        if (count > 0) {
            AnalyticsManager.getInstance().logBannerImpressions(campaignVal.toString(), titleVal.toString(), viewVal.toString(), positionVal.toString());
        }
    }
}
