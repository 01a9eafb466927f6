/*
 * Turns a product's hybrid PDP data into a DynamicAttributesModel and binds it to a container view
 * holding two delivery-mode rows (digital and physical), a download-terms link and a RecyclerView
 * of attribute groups. The inner ModelBuilder maps the raw data; bind wires the views and click
 * handlers and then calls updateSelection, which picks the initial delivery option and sends a
 * product-detail analytics event. Delivery clicks go through selectDelivery, and attribute picks
 * come back through selectAttribute. Both report the chosen SKU or product id to the
 * ProductDetailPresenter, which loads that product. The model field is shared state: bind replaces
 * it, and every click handler reads it at click time.
 */
package util.pdp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.HybridAttribute;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.HybridPdpData;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObjDetail;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DynamicAttributesAdapter;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DynamicAttributesModel;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;

public class PdpDynamicAttributes {

    /**
     * Title given to the web view screen that the download layout opens.
     */
    private static String downloadTitle = "Descarga";

    /**
     * Handed to DynamicAttributesAdapter. The implementations in bind treat position as an index
     * into model.getList().
     */
    public interface OnAttributeClickListener {
        void onAttributeClick(int position);
    }

    /**
     * Replaced on every bind that has a productDetail. The anonymous listeners read this field
     * rather than a captured copy, so they always see the latest model.
     */
    private DynamicAttributesModel model;

    private DynamicAttributesAdapter adapter;
    private RecyclerView recycler;
    private RecyclerView.LayoutManager layoutManager;
    private View container;
    /**
     * Created in the constructor before bind runs, because bind uses it to build the model.
     */
    ModelBuilder modelBuilder;
    private View physicalLayout;
    private View digitalLayout;
    private View downloadLayout;
    private ImageView physicalRadio;
    private ImageView digitalRadio;
    /**
     * Presenter that receives selectSku, setUnavailable and loadHybridProduct calls for every
     * delivery or attribute change.
     */
    private ProductDetailPresenter listener;
    private ProductDetailFragment detailView;
    private ProductDetailDto productDetail;

    public PdpDynamicAttributes(View view, ProductDetailPresenter listener, ProductDetailFragment detailView, ProductDetailDto productDetail) {

        this.listener = listener;
        this.detailView = detailView;
        this.productDetail = productDetail;
        modelBuilder = new ModelBuilder();
        // Must come after modelBuilder is assigned; bind also stores productDetail again.
        this.bind(view, this.productDetail);
    }

    /**
     * Applies a user's delivery choice. The chosen option's radio gets ic_circulo_elipse and the
     * other gets ic_elipse_rosa, matching the drawables updateSelection uses. The option is
     * recorded in the model, and the presenter learns the SKU and whether the choice is digital.
     */
    private void selectDelivery(boolean isDigital) {
        if (isDigital) {
            physicalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
            digitalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
            model.setDefaultOption("Digital");
        } else {
            physicalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
            digitalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
            model.setDefaultOption("Physical");
        }
        // The SKU comes from the model, so it is "" when the data had none, because ModelBuilder
        // turns a missing SKU into "".
        listener.selectSku(isDigital ? model.getDigitalSku() : model.getPhysicalSku());
        // The presenter receives true for digital and false for physical, as in updateSelection.
        listener.setUnavailable(isDigital);

        model.setDefaultOption(isDigital ? "Digital" : "Physical");
    }


    /**
     * A null delivery mode counts as both digital and physical, so such an attribute gets true
     * from this method and from isPhysicalAttribute. The match ignores case, so "DIGITAL" also
     * returns true.
     */
    private boolean isDigitalAttribute(HybridAttribute attribute) {
        if (attribute.getDeliveryMode() == null) {
            return true;
        }
        if (attribute.getDeliveryMode().equalsIgnoreCase("Digital")) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of isDigitalAttribute: true for a null mode or any casing of "Physical".
     */
    private boolean isPhysicalAttribute(HybridAttribute attribute) {
        if (attribute.getDeliveryMode() == null) {
            return true;
        }
        if (attribute.getDeliveryMode().equalsIgnoreCase("Physical")) {
            return true;
        }
        return false;
    }

    /**
     * Maps HybridPdpData into a DynamicAttributesModel in two steps. First it fills the
     * delivery-mode fields, with fallbacks for null or empty values. Then it adds one
     * AttributeDynamicObj for each non-empty attribute list, always in this order: platforms,
     * editions, formats, licenses, validities, languages.
     */
    private class ModelBuilder {
        public ModelBuilder() {
        }

        public DynamicAttributesModel build(HybridPdpData hybridPDPData) {
            DynamicAttributesModel model = new DynamicAttributesModel();

            // With null data the model has digital available, physical unavailable, empty option
            // and SKUs, and an empty list. bind's fallback branch builds this and then sets the
            // option and digital SKU itself.
            if (hybridPDPData == null) {
                model.setDefaultOption("");
                model.setDigitalAvailable(true);
                model.setPhysicalAvailable(false);
                model.setDigitalSku("");
                model.setPhysicalSku("");

                model.setList(new ArrayList<>());
                return model;
            }

            // Null or empty strings become "" and null booleans become false, so none of these
            // five model fields is set to null. updateSelection can then call equalsIgnoreCase on
            // the option directly.
            if (hybridPDPData.getDeliveryMode() != null) {
                model.setDefaultOption(!TextUtils.isEmpty(hybridPDPData.getDeliveryMode()
                        .getDefaultOption()) ? hybridPDPData.getDeliveryMode()
                        .getDefaultOption() : "");
                model.setDigitalAvailable(hybridPDPData.getDeliveryMode()
                        .getDigitalAvailable() != null ? hybridPDPData.getDeliveryMode()
                        .getDigitalAvailable() : false);
                model.setPhysicalAvailable(hybridPDPData.getDeliveryMode()
                        .getPhysicalAvailable() != null ? hybridPDPData.getDeliveryMode()
                        .getPhysicalAvailable() : false);
                model.setDigitalSku(!TextUtils.isEmpty(hybridPDPData.getDeliveryMode()
                        .getDigitalSku()) ? hybridPDPData
                        .getDeliveryMode()
                        .getDigitalSku() : "");

                model.setPhysicalSku(!TextUtils.isEmpty(hybridPDPData.getDeliveryMode()
                        .getPhysicalSku()) ? hybridPDPData
                        .getDeliveryMode()
                        .getPhysicalSku() : "");
            } else {
                // Without a delivery mode both options are unavailable, unlike the null-data case
                // where digital is available. updateSelection then matches no branch and leaves
                // the radios and layouts untouched.
                model.setDefaultOption("");
                model.setDigitalAvailable(false);
                model.setPhysicalAvailable(false);
                model.setDigitalSku("");
                model.setPhysicalSku("");
            }

            // A group is added only if its list is non-null and non-empty, so the list holds zero
            // to six groups. A row's position depends on which groups exist. Example: data with
            // only formats and languages gives format at 0 and language at 1.
            List<AttributeDynamicObj> list = new ArrayList<>();
            if (hybridPDPData.getHybridAttributes() != null && hybridPDPData.getHybridAttributes()
                    .getPlatforms() != null && hybridPDPData.getHybridAttributes()
                    .getPlatforms()
                    .size() > 0) {
                AttributeDynamicObj dynamicAttribute = new AttributeDynamicObj();
                // The type is a localized resource string. updateSelection's analytics lookup and
                // selectAttribute's group match both use this same string as the key.
                dynamicAttribute.setType(CommonUtils.getStringSafe(R.string.attribute_dynamic_plataform));

                List<AttributeDynamicObjDetail> details = new ArrayList<>();
                for (HybridAttribute atribute : hybridPDPData.getHybridAttributes().getPlatforms()) {
                    AttributeDynamicObjDetail detail = new AttributeDynamicObjDetail();
                    // Platforms use the attribute's own sku. Every other group below uses
                    // productId for both the sku and the productId of the detail.
                    detail.setSku(atribute.getSku());
                    detail.setProductId(atribute.getProductId());
                    detail.setTitle(atribute.getName());
                    detail.setImage(atribute.getImage());
                    // The active flag from the data becomes the row's initial selection.
                    detail.setSelected(atribute.getActive());
                    detail.setPrice(atribute.getPrice());
                    // These flags come from the two helpers, so an attribute with no delivery mode
                    // is marked as both digital and physical.
                    detail.setDigital(isDigitalAttribute(atribute));
                    detail.setPhysical(isPhysicalAttribute(atribute));

                    details.add(detail);
                }
                dynamicAttribute.setListDetail(details);

                list.add(dynamicAttribute);
            }

            if (hybridPDPData.getHybridAttributes() != null && hybridPDPData.getHybridAttributes()
                    .getEditions() != null && hybridPDPData.getHybridAttributes()
                    .getEditions()
                    .size() > 0) {
                AttributeDynamicObj dynamicAttribute = new AttributeDynamicObj();
                dynamicAttribute.setType(CommonUtils.getStringSafe(R.string.attribute_dynamic_edition));
                List<AttributeDynamicObjDetail> details = new ArrayList<>();
                for (HybridAttribute atribute : hybridPDPData.getHybridAttributes().getEditions()) {
                    AttributeDynamicObjDetail detail = new AttributeDynamicObjDetail();
                    // The productId doubles as the SKU here. selectAttribute checks this value
                    // against the products blacklist.
                    detail.setSku(atribute.getProductId());
                    detail.setProductId(atribute.getProductId());
                    detail.setTitle(atribute.getName());
                    detail.setImage(atribute.getImage());
                    detail.setSelected(atribute.getActive());
                    detail.setPrice(atribute.getPrice());
                    detail.setDigital(isDigitalAttribute(atribute));
                    detail.setPhysical(isPhysicalAttribute(atribute));

                    details.add(detail);

                }
                dynamicAttribute.setListDetail(details);

                list.add(dynamicAttribute);
            }

            if (hybridPDPData.getHybridAttributes() != null && hybridPDPData.getHybridAttributes()
                    .getFormats() != null && hybridPDPData.getHybridAttributes()
                    .getFormats()
                    .size() > 0) {
                AttributeDynamicObj dynamicAttribute = new AttributeDynamicObj();
                dynamicAttribute.setType(CommonUtils.getStringSafe(R.string.attribute_dynamic_format));
                List<AttributeDynamicObjDetail> details = new ArrayList<>();
                for (HybridAttribute atribute : hybridPDPData.getHybridAttributes().getFormats()) {
                    AttributeDynamicObjDetail detail = new AttributeDynamicObjDetail();
                    // Same mapping as editions: the productId fills both sku and productId.
                    detail.setSku(atribute.getProductId());
                    detail.setProductId(atribute.getProductId());
                    detail.setTitle(atribute.getName());
                    detail.setImage(atribute.getImage());
                    detail.setSelected(atribute.getActive());
                    detail.setPrice(atribute.getPrice());
                    detail.setDigital(isDigitalAttribute(atribute));
                    detail.setPhysical(isPhysicalAttribute(atribute));

                    details.add(detail);

                }
                dynamicAttribute.setListDetail(details);

                list.add(dynamicAttribute);
            }

            if (hybridPDPData.getHybridAttributes() != null && hybridPDPData.getHybridAttributes()
                    .getLicenses() != null && hybridPDPData.getHybridAttributes()
                    .getLicenses()
                    .size() > 0) {
                AttributeDynamicObj dynamicAttribute = new AttributeDynamicObj();
                dynamicAttribute.setType(CommonUtils.getStringSafe(R.string.attribute_dynamic_license));
                List<AttributeDynamicObjDetail> details = new ArrayList<>();
                for (HybridAttribute atribute : hybridPDPData.getHybridAttributes().getLicenses()) {
                    AttributeDynamicObjDetail detail = new AttributeDynamicObjDetail();
                    // Same mapping as editions: the productId fills both sku and productId.
                    detail.setSku(atribute.getProductId());
                    detail.setProductId(atribute.getProductId());
                    detail.setTitle(atribute.getName());
                    detail.setImage(atribute.getImage());
                    detail.setSelected(atribute.getActive());
                    detail.setPrice(atribute.getPrice());
                    detail.setDigital(isDigitalAttribute(atribute));
                    detail.setPhysical(isPhysicalAttribute(atribute));
                    details.add(detail);

                }
                dynamicAttribute.setListDetail(details);

                list.add(dynamicAttribute);
            }

            if (hybridPDPData.getHybridAttributes() != null && hybridPDPData.getHybridAttributes()
                    .getValidities() != null && hybridPDPData.getHybridAttributes()
                    .getValidities()
                    .size() > 0) {
                AttributeDynamicObj dynamicAttribute = new AttributeDynamicObj();
                dynamicAttribute.setType(CommonUtils.getStringSafe(R.string.attribute_dynamic_validity));
                List<AttributeDynamicObjDetail> details = new ArrayList<>();
                for (HybridAttribute atribute : hybridPDPData.getHybridAttributes()
                        .getValidities()) {
                    AttributeDynamicObjDetail detail = new AttributeDynamicObjDetail();
                    // Same mapping as editions: the productId fills both sku and productId.
                    detail.setSku(atribute.getProductId());
                    detail.setProductId(atribute.getProductId());
                    detail.setTitle(atribute.getName());
                    detail.setImage(atribute.getImage());
                    detail.setSelected(atribute.getActive());
                    detail.setPrice(atribute.getPrice());
                    detail.setDigital(isDigitalAttribute(atribute));
                    detail.setPhysical(isPhysicalAttribute(atribute));

                    details.add(detail);

                }
                dynamicAttribute.setListDetail(details);

                list.add(dynamicAttribute);
            }

            if (hybridPDPData.getHybridAttributes() != null && hybridPDPData.getHybridAttributes()
                    .getLanguages() != null && hybridPDPData.getHybridAttributes()
                    .getLanguages()
                    .size() > 0) {
                AttributeDynamicObj dynamicAttribute = new AttributeDynamicObj();
                dynamicAttribute.setType(CommonUtils.getStringSafe(R.string.attribute_dynamic_language));
                List<AttributeDynamicObjDetail> details = new ArrayList<>();
                for (HybridAttribute atribute : hybridPDPData.getHybridAttributes()
                        .getLanguages()) {
                    AttributeDynamicObjDetail detail = new AttributeDynamicObjDetail();
                    // Same mapping as editions: the productId fills both sku and productId.
                    detail.setSku(atribute.getProductId());
                    detail.setProductId(atribute.getProductId());
                    detail.setTitle(atribute.getName());
                    detail.setImage(atribute.getImage());
                    detail.setSelected(atribute.getActive());
                    detail.setPrice(atribute.getPrice());
                    detail.setDigital(isDigitalAttribute(atribute));
                    detail.setPhysical(isPhysicalAttribute(atribute));
                    details.add(detail);
                }
                dynamicAttribute.setListDetail(details);

                list.add(dynamicAttribute);
            }

            // An empty list is still set, so getList() returns a list rather than null after any
            // build.
            model.setList(list);
            return model;
        }
    }

    /**
     * Sets the initial delivery state from the two availability flags and the default option. It
     * updates the radio drawables, the layout and radio visibility and the presenter's SKU, then
     * tracks analytics. Example: both available with default "Physical" selects physicalSku, calls
     * setUnavailable(false) and reports PHYSICAL_DELIVERY_MODE. Both available with default ""
     * falls to the third branch and picks digital. bind always assigns model before calling this.
     */
    private void updateSelection() {
        boolean digital = false;
        boolean physical = false;
        if (model != null) {
            digital = model.getDigitalAvailable();
            physical = model.getPhysicalAvailable();
        }

        // Stays digital when neither option is available, because then no branch reassigns it.
        String delivery = AnalyticsManager.DIGITAL_DELIVERY_MODE;

        // The option is compared ignoring case, so "digital" from the data matches too.
        if (digital && physical && model.getDefaultOption()
                .equalsIgnoreCase("Digital")) {
            digitalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
            physicalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
            digitalLayout.setVisibility(View.VISIBLE);
            physicalLayout.setVisibility(View.VISIBLE);
            digitalRadio.setVisibility(View.VISIBLE);
            physicalRadio.setVisibility(View.VISIBLE);

            listener.selectSku(model.getDigitalSku());
            listener.setUnavailable(true);

            delivery = AnalyticsManager.DIGITAL_DELIVERY_MODE;
        } else if (digital && physical && model.getDefaultOption()
                .equalsIgnoreCase("Physical")) {
            physicalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
            digitalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
            digitalLayout.setVisibility(View.VISIBLE);
            physicalLayout.setVisibility(View.VISIBLE);
            digitalRadio.setVisibility(View.VISIBLE);
            physicalRadio.setVisibility(View.VISIBLE);

            listener.selectSku(model.getPhysicalSku());
            listener.setUnavailable(false);

            delivery = AnalyticsManager.PHYSICAL_DELIVERY_MODE;
        } else if (digital && physical) {
            digitalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
            physicalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
            digitalLayout.setVisibility(View.VISIBLE);
            physicalLayout.setVisibility(View.VISIBLE);
            digitalRadio.setVisibility(View.VISIBLE);
            physicalRadio.setVisibility(View.VISIBLE);

            listener.selectSku(model.getDigitalSku());
            listener.setUnavailable(true);

            delivery = AnalyticsManager.DIGITAL_DELIVERY_MODE;
        } else if (digital) {
            digitalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
            physicalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
            digitalLayout.setVisibility(View.VISIBLE);
            physicalLayout.setVisibility(View.GONE);
            digitalRadio.setVisibility(View.GONE);

            listener.selectSku(model.getDigitalSku());
            listener.setUnavailable(true);

            delivery = AnalyticsManager.DIGITAL_DELIVERY_MODE;
        } else if (physical) {
            physicalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
            digitalRadio.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
            digitalLayout.setVisibility(View.GONE);
            physicalLayout.setVisibility(View.VISIBLE);
            physicalRadio.setVisibility(View.GONE);

            listener.selectSku(model.getPhysicalSku());
            listener.setUnavailable(false);

            delivery = AnalyticsManager.PHYSICAL_DELIVERY_MODE;
        }

        // Sends the product name, default SKU id and sale-price text from productDetail, the
        // chosen delivery mode, and the selected value of each attribute group. Each group is
        // looked up by the same localized type string ModelBuilder assigned. productInfo and its
        // sale price must be non-null for this call to complete.
        AnalyticsManager.getInstance()
                .trackProductDetail(productDetail.getProductInfo()
                                .getDisplayName(), productDetail.getProductInfo()
                                .getDefaultSkuId(), productDetail.getProductInfo()
                                .getSalePrice()
                                .toString(), null, null, null,
                        model.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_plataform)),
                        model
                                .getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_edition)),
                        delivery,
                        model.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_format)),
                        model
                                .getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_license)),
                        model
                                .getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_validity)),
                        model
                                .getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_language)));

    }

    /**
     * Delegates to the model, which stays null until bind has run with a non-null productDetail.
     */
    public String getSelectedAttribute(String name) {
        return model.getSelectedAttribute(name);
    }

    public DynamicAttributesModel getModel() {
        return model;
    }

    /**
     * Has three outcomes. With hybrid data, the model is built from it. With a productDetail but
     * no hybrid data, a digital-only model is built around the product's default SKU. With no
     * productDetail, the container is hidden and the previous model and views are kept. The first
     * two branches wire the views identically and finish with updateSelection.
     */
    public void bind(View root, ProductDetailDto productDetail) {
        this.productDetail = productDetail;
        // Looked up before the branch because every outcome, including the hidden one, sets the
        // container's visibility.
        this.container = root.findViewById(R.id.pdpDynamicAtt);
        if (this.productDetail != null && this.productDetail.getHybridPdpData() != null) {
            this.model = modelBuilder.build(this.productDetail.getHybridPdpData());
            container.setVisibility(View.VISIBLE);
            physicalLayout = container.findViewById(R.id.dynamic_pdp_layout_physical);
            digitalLayout = container.findViewById(R.id.dynamic_pdp_layout_digital);
            downloadLayout = container.findViewById(R.id.dynamic_pdp_layout_download);
            // The radios are searched inside their own rows, so both rows must be found first.
            physicalRadio = physicalLayout.findViewById(R.id.dynamic_pdp_radio_physical);
            digitalRadio = digitalLayout.findViewById(R.id.dynamic_pdp_radio_digital);
            // Opens ModalWebViewNavigationActivity with a bundle: the url read from the
            // DownloadableWebTerms remote-config key, downloadTitle as the title, and
            // navigationBar set to true. The object from AppSession's getRemoteConfig() serves
            // both as the intent's context and as the caller of startActivity.
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ModalWebViewNavigationActivity();
                    Intent intent = new Intent(AppSession.getInstance()
                            .getRemoteConfig(), ModalWebViewNavigationActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("url", FirebaseManager.getInstance()
                            .getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms));
                    bundle.putString("title", downloadTitle);
                    bundle.putBoolean("navigationBar", true);
                    intent.putExtras(bundle);
                    AppSession.getInstance()
                            .getRemoteConfig()
                            .startActivity(intent);

                }
            });
            // Clears references to any recycler, manager and adapter from a previous bind before
            // the fresh lookups below replace them.
            if (recycler != null) {
                recycler = null;
                layoutManager = null;
                adapter = null;
            }
            recycler = container.findViewById(R.id.dynamic_pdp_recycler);
            layoutManager = new LinearLayoutManager(container.getContext());
            // The fixed-size hint tells RecyclerView that adapter changes do not resize it. With
            // nested scrolling off, the list moves with the enclosing page instead of scrolling on
            // its own.
            recycler.setHasFixedSize(true);
            recycler.setNestedScrollingEnabled(false);
            // The adapter receives the model just built. On a click, a group opens the picker only
            // when it has more than one option, since a single option leaves nothing to choose.
            adapter = new DynamicAttributesAdapter(container.getContext(), this.model,
                    new OnAttributeClickListener() {
                        @Override
                        public void onAttributeClick(int position) {
                            AttributeDynamicObj att = model.getList()
                                    .get(position);
                            if (att.getListDetail()
                                    .size() > 1) {
                                detailView.openDynamicAttributeSelect(att);
                            }


                        }
                    });
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(adapter);


            // selectDelivery first updates the radios, the model option and the presenter's SKU,
            // then the presenter loads the digital SKU. That SKU may be "" when the data had none.
            digitalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectDelivery(true);
                    listener.loadHybridProduct(model.getDigitalSku());
                }
            });

            physicalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectDelivery(false);
                    listener.loadHybridProduct(model.getPhysicalSku());
                }
            });

            // Runs last, because it writes to the radios and layouts found above and reads the
            // freshly built model.
            updateSelection();

        } else {
            if (this.productDetail != null) {
                // The null-data model has digital available and physical unavailable. Setting the
                // option and digital SKU makes updateSelection take the digital-only branch, which
                // selects the product's default SKU and hides the physical row.
                this.model = modelBuilder.build(null);
                this.model.setDefaultOption("Digital");
                // getProductInfo() must be non-null here. It is dereferenced again in
                // updateSelection.
                this.model.setDigitalSku(this.productDetail.getProductInfo().getDefaultSkuId());
                container.setVisibility(View.VISIBLE);
                physicalLayout = container.findViewById(R.id.dynamic_pdp_layout_physical);
                digitalLayout = container.findViewById(R.id.dynamic_pdp_layout_digital);
                downloadLayout = container.findViewById(R.id.dynamic_pdp_layout_download);
                physicalRadio = physicalLayout.findViewById(R.id.dynamic_pdp_radio_physical);
                digitalRadio = digitalLayout.findViewById(R.id.dynamic_pdp_radio_digital);
                downloadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ModalWebViewNavigationActivity();
                        Intent intent = new Intent(AppSession.getInstance()
                                .getRemoteConfig(), ModalWebViewNavigationActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("url", FirebaseManager.getInstance()
                                .getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms));
                        bundle.putString("title", downloadTitle);
                        bundle.putBoolean("navigationBar", true);
                        intent.putExtras(bundle);
                        AppSession.getInstance()
                                .getRemoteConfig()
                                .startActivity(intent);

                    }
                });
                if (recycler != null) {
                    recycler = null;
                    layoutManager = null;
                    adapter = null;
                }
                recycler = container.findViewById(R.id.dynamic_pdp_recycler);
                layoutManager = new LinearLayoutManager(container.getContext());
                recycler.setHasFixedSize(true);
                recycler.setNestedScrollingEnabled(false);
                adapter = new DynamicAttributesAdapter(container.getContext(), this.model,
                        new OnAttributeClickListener() {
                            @Override
                            public void onAttributeClick(int position) {
                                AttributeDynamicObj att = model.getList()
                                        .get(position);
                                if (att.getListDetail()
                                        .size() > 1) {
                                    detailView.openDynamicAttributeSelect(att);
                                }


                            }
                        });
                recycler.setLayoutManager(layoutManager);
                recycler.setAdapter(adapter);


                digitalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectDelivery(true);
                        listener.loadHybridProduct(model.getDigitalSku());
                    }
                });

                physicalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectDelivery(false);
                        listener.loadHybridProduct(model.getPhysicalSku());
                    }
                });

                updateSelection();
            }else{
                // No product at all: the block is hidden and model, adapter and listeners keep
                // whatever an earlier bind set.
                container.setVisibility(View.GONE);
            }

        }

    }

    /**
     * If the chosen detail's SKU matches any blacklisted SKU, ignoring case, this resets to home,
     * shows the error alert and returns without changing the model or loading anything. Otherwise
     * it marks the detail selected in the group with the same type, asks the presenter to load the
     * detail's productId and redraws the list. For non-platform groups the checked SKU equals the
     * productId.
     */
    public void selectAttribute(AttributeDynamicObj parent, AttributeDynamicObjDetail att) {
        for (String sku : FirebaseManager.getInstance().getProductsBlackList()) {
            if (sku.equalsIgnoreCase(att.getSku())) {
                ScreenManager.getInstance().resetToHome();
                AppSession.getInstance()
                        .getRemoteConfig()
                        .showAlert(true, "", CommonUtils.getStringSafe(R.string.register_msg_error));
                return;
            }
        }

        // ModelBuilder adds each type at most once, so the first match is the group that owns the
        // detail. If no type matches, no selection changes but the product still loads.
        for (AttributeDynamicObj item : model.getList()) {
            if (item.getType()
                    .equals(parent.getType())) {
                item.setSelected(att);
                break;
            }
        }

        listener.loadHybridProduct(att.getProductId());
        // A full refresh is used because the shown selection of a group row changes.
        adapter.notifyDataSetChanged();
    }
}
