/*
 * Builds a RecyclerView list for a gift table event: one event summary row, one person picker row,
 * then for each department a header row followed by one row per SKU. The constructor flattens the
 * departments and their SKUs into lists and records each row's kind in rowTypes. Binding maps an
 * adapter position back into those lists by counting header rows. Clicks are passed to a
 * GiftTableDetailsListener, so setListener, and setPersons before the person row binds, must be
 * called first. Product images come from bundled drawables for four SKU ids, or from remote URLs
 * checked with asynchronous HEAD requests.
 */
package util.gifttable2;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrDepartment;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrEventDetails;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrSku;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ImageRequest;
import mx.com.mitedor.shoppingapp.common.ImageUrlBuilder;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.adapters.StringListAdapter;
import util.ui.SelectionDialog;

public class GiftTableDetailsAdapter extends RecyclerView.Adapter{

    private GrEventDetails eventDetails;
    private List<GrDepartment> departments;
    private List<GrSku> skus;
    /**
     * Kind of each adapter position, in display order; its size is the item count and every entry
     * is one of the four type codes below.
     */
    private List<Integer> rowTypes;
    /**
     * Row type codes; the value of headerType, 2, also equals the number of leading event and
     * person rows, and the product branch of onBindViewHolder relies on that when turning a
     * position into a SKU index.
     */
    private Integer eventType = 0;
    private Integer personType = 1;
    private Integer headerType = 2;
    private Integer productType = 3;
    private GiftTableDetailsListener listener;
    /**
     * Set through setPersons and read by the person row and the dropdown; selectedPersonIndex
     * (default 0) picks which entry the row shows.
     */
    private List<GiftTablePerson> persons;
    private int selectedPersonIndex;
    /**
     * One client per adapter, shared by every image HEAD request the product rows enqueue.
     */
    private OkHttpClient httpClient;

    /**
     * Only the list containers are new; the GrDepartment and GrSku objects are the caller's own.
     * Example: department A with two SKUs and B with one give rowTypes [event, person, header,
     * product, product, header, product] and skus [A0, A1, B0].
     */
    public GiftTableDetailsAdapter(GrEventDetails details, List<GrDepartment> departments){
        eventDetails = details;
        httpClient = new OkHttpClient();
        this.departments = new ArrayList<>();
        this.skus = new ArrayList<>();
        rowTypes = new ArrayList<>();
        rowTypes.add(eventType);
        rowTypes.add(personType);
        for (int i = 0; i < departments.size(); i++) {
            rowTypes.add(headerType);
            GrDepartment grDepartment = departments.get(i);
            this.departments.add(grDepartment);
            for(int j = 0; j < grDepartment.getGrSkus().size(); j++){
                rowTypes.add(productType);
                this.skus.add(grDepartment.getGrSkus().get(j));
            }
        }
    }

    /**
     * Obtiene el índice de un departamento a partir de su posición dentro del listado completo
     * @param index posición dentro del listado completo
     * @return índice del departamento
     */
    private int departmentIndexAt(int index){
        // Starts at -1 so the first header found yields 0; with rowTypes [0,1,2,3,3,2,3], index 2
        // or 4 gives 0 and index 5 or 6 gives 1. Each call scans from the start, so cost grows
        // with the position.
        int numberOfHeaders = -1;
        for (int i = 0; i < rowTypes.size(); i++) {
            int rowType = rowTypes.get(i);
            if(rowType == headerType){
                numberOfHeaders++;
            }
            // The check comes after counting, so a header at index maps to its own department and
            // a product row maps to the nearest header above it.
            if(index == i){
                break;
            }
        }
        return numberOfHeaders;
    }

    private void onFilterClick(View view){
        listener.onFilterClick();
    }

    /**
     * Forwards the chosen index only when the selection carries a non-null product name; otherwise
     * the listener is not called.
     */
    private void onDropdownItemClick(SelectionDialog.Selection selection, int index){
        if(selection.getProductName() != null) {
            listener.onPersonSelected(index);
        }
    }

    private void showPersonDropdown(View view){
        // Labels are built in the same order as persons, so the index the dialog reports is an
        // index into persons: first and last name joined by a space, or the first name alone when
        // lastName is null.
        String[] personStrings = new String[persons.size()];
        for (int i = 0; i < persons.size(); i++) {
            GiftTablePerson person = persons.get(i);
            if(person.getLastName() != null){
               personStrings[i] = person.getFirstName() + " " + person.getLastName();
            }
            else{
                personStrings[i] = person.getFirstName();
            }
        }
        List<String> personList = Arrays.asList(personStrings);
        final StringListAdapter adapter = new StringListAdapter(view.getContext(), R.layout.generic_list_item, personList);
        // selectedPersonIndex only changes through setSelectedPersonIndex, so the new choice
        // appears only after a caller sets it and the person row is rebound.
        final SelectionDialog.OnSelectionListener selectionListener = (selection, index)
                -> GiftTableDetailsAdapter.this.onDropdownItemClick(selection, index);
        SelectionDialog dialog = new SelectionDialog();
        dialog.setContext(view.getContext());
        dialog.setListener(selectionListener);
        dialog.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Bound to the product image in onBindViewHolder; reports the tapped SKU through
     * onSkuPictureClick.
     */
    private void onDecreaseClick(GrSku sku, View view){
        getListener().onSkuPictureClick(sku);
    }

    /**
     * Bound to the product's action button; reports the SKU through onAddSkuToCart.
     */
    private void onIncreaseClick(GrSku sku, View view){
        getListener().onAddSkuToCart(sku);
    }

    /**
     * Returns a new lambda on each call; the person row installs it on its filter button at every
     * bind.
     */
    View.OnClickListener getFilterClickListener() {
        return v -> onFilterClick(v);
    }

    public GiftTableDetailsListener getListener() {
        return listener;
    }

    /**
     * Must be set before any row is tapped, since every click handler calls the listener directly.
     */
    public void setListener(GiftTableDetailsListener listener) {
        this.listener = listener;
    }

    public void setSelectedPersonIndex(int index){
        this.selectedPersonIndex = index;
    }

    /**
     * The list is kept by reference, not copied, and must be set before the person row binds,
     * because binding reads its size.
     */
    public void setPersons(List<GiftTablePerson> persons) {
        this.persons = persons;
    }

    @Override
    public int getItemCount() {
        return rowTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Values are the codes stored in the constructor, so onCreateViewHolder only ever receives
        // those four.
        return rowTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int rowType = rowTypes.get(position);
        if(rowType == eventType) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            eventViewHolder.eventNoText.setText(eventDetails.getEventNo());
            eventViewHolder.dateText.setText(eventDetails.getDate());
            String firstName;
            String lastName;
            // A null first name hides the line with GONE; otherwise the full name is shown, or the
            // first name alone when the last name is null, and VISIBLE is set again so an earlier
            // GONE does not persist.
            if(eventDetails.getMaleFirstName() != null) {
                eventViewHolder.maleNameText.setVisibility(View.VISIBLE);
                if(eventDetails.getMaleLastName() != null) {
                    firstName = eventDetails.getMaleFirstName();
                    lastName = eventDetails.getMaleLastName();
                    eventViewHolder.maleNameText.setText(firstName + " " + lastName);
                }
                else{
                    eventViewHolder.maleNameText.setText(eventDetails.getMaleFirstName());
                }
            }
            else{
                eventViewHolder.maleNameText.setVisibility(View.GONE);
            }
            // Same rule for the second name line.
            if(eventDetails.getFemaleFirstName() != null) {
                eventViewHolder.femaleNameText.setVisibility(View.VISIBLE);
                if(eventDetails.getFemaleLastName() != null) {
                    firstName = eventDetails.getFemaleFirstName();
                    lastName = eventDetails.getFemaleLastName();
                    eventViewHolder.femaleNameText.setText(firstName + " " + lastName);
                }
                else{
                    eventViewHolder.femaleNameText.setText(eventDetails.getFemaleFirstName());
                }
            }
            else{
                eventViewHolder.femaleNameText.setVisibility(View.GONE);
            }
        }
        else if(rowType == personType){
            PersonViewHolder personViewHolder = (PersonViewHolder) holder;
            personViewHolder.filterButton.setOnClickListener(getFilterClickListener());
            // Removing the key listener, turning off touch focus and setting TYPE_NULL make the
            // field read-only, so a tap reaches the click listener that opens the person dropdown
            // rather than a keyboard.
            personViewHolder.nameEditText.setKeyListener(null);
            String firstName;
            String lastName;
            // A name and the dropdown listener are bound only when selectedPersonIndex is inside
            // the list; with an empty list the field keeps whatever text the view already held and
            // a tap opens nothing.
            if(persons.size() > selectedPersonIndex) {
                GiftTablePerson person = persons.get(selectedPersonIndex);
                if(person.getLastName() != null){
                    firstName = person.getFirstName();
                    lastName = person.getLastName();
                    personViewHolder.nameEditText.setText(firstName + " " + lastName);
                }
                else{
                    personViewHolder.nameEditText.setText(person.getFirstName());
                }
                personViewHolder.nameEditText.setFocusableInTouchMode(false);
                personViewHolder.nameEditText.setInputType(InputType.TYPE_NULL);
                final View.OnClickListener showDropdownListener = v -> showPersonDropdown(v);
                personViewHolder.nameEditText.setOnClickListener(showDropdownListener);
            }
        }
        else if(rowType == headerType){
            // Position 5 in the example rowTypes gives department index 1, the second department.
            int index = departmentIndexAt(position);
            GrDepartment department = this.departments.get(index);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            final String departmentName = department.getDepartmentName();
            headerViewHolder.titleText.setText(departmentName);
        }
        else if(rowType == productType){
            int index = departmentIndexAt(position);
            // Subtracts the two leading rows (the value of headerType) and the index + 1 headers
            // at or above this row: position 6 with department index 1 gives 6 - 2 - 2 = 2, which
            // is B0 in the example.
            GrSku sku = skus.get(position - headerType - (index + 1));
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // The lambdas capture this SKU, and a recycled holder gets new listeners on every
            // bind.
            final View.OnClickListener decreaseListener = v -> onDecreaseClick(sku, v);
            productViewHolder.productImage.setOnClickListener(decreaseListener);
            productViewHolder.quantityText.setText(sku.getQuantity());
            productViewHolder.descriptionText.setText(sku.getDescription());
            productViewHolder.modelText.setText(sku.getModel());
            // skuText also marks which SKU the holder currently shows; the image callbacks below
            // compare against it.
            productViewHolder.skuText.setText(sku.getSkuId());
            // The price string must parse as a double, or Double.parseDouble throws.
            productViewHolder.priceText.setText(PriceUtils.formatPrice(Double.parseDouble(sku.getPrice())));
            final View.OnClickListener increaseListener = v -> onIncreaseClick(sku, v);
            productViewHolder.actionButton.setOnClickListener(increaseListener);
            // Four fixed SKU ids use bundled drawables; every other id goes through the remote URL
            // check in the default branch.
            switch (sku.getSkuId()){
                case "790000002501":
                    Picasso.get().load(R.drawable.cert_250).into(productViewHolder.productImage);
                    break;
                case "790000005003":
                    Picasso.get().load(R.drawable.cert_500).into(productViewHolder.productImage);
                    break;
                case "790000007502":
                    Picasso.get().load(R.drawable.cert_750).into(productViewHolder.productImage);
                    break;
                case "790000010007":
                    Picasso.get().load(R.drawable.cert_1000).into(productViewHolder.productImage);
                    break;
                default:
                    // Imagen por defecto hasta comprobar qué url de imagen existe
                    Picasso.get().cancelRequest(productViewHolder.productImage);
                    productViewHolder.productImage.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_camara));
                    ImageRequest imageRequestSmall = new ImageRequest(ImageRequest.ImageSize.Small, sku.getSkuId());
                    // Each candidate URL from ImageUrlBuilder gets its own HEAD request, so
                    // existence is tested without downloading the image; the calls run
                    // asynchronously and are traced through FirebasePerfOkHttpClient.
                    String[] imageUrls = ImageUrlBuilder.buildUrls(imageRequestSmall);
                    for (String httpImageUrl : imageUrls) {
                        Request httpRequest = new Request.Builder()
                                .url(httpImageUrl).head().build();
                        Call httpCall = httpClient.newCall(httpRequest);
                        FirebasePerfOkHttpClient.enqueue(httpCall, new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                // Si la url de la imagen existe
                                String fullImageUrl = call.request().url().toString();
                                // Every successful response loads its URL, so when several
                                // candidates exist, the image whose response arrives last is the
                                // one left on screen.
                                if (response.isSuccessful() && !PriceUtils.isNullOrEmpty(fullImageUrl)) {
                                    // The view check and the Picasso load run through
                                    // runOnUiThread, not directly on the OkHttp callback thread.
                                    AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> {
                                        // The holder may have been rebound to another SKU meanwhile.
                                        if (!sku.getSkuId().equals(productViewHolder.skuText.getText().toString())) {
                                            return;
                                        }
                                        Picasso.get().load(fullImageUrl).placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_camara)).into(productViewHolder.productImage);
                                    });
                                }
                                // Closed on every onResponse path, unsuccessful ones included, so
                                // the response body is released.
                                response.close();
                            }
                            // A network failure leaves the placeholder in place; nothing is
                            // retried.
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout per row type; any other type returns null, a code rowTypes never holds.
        if(viewType == eventType){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View eventCell = layoutInflater.inflate(R.layout.cell_gt_details_event, parent, false);
            return new EventViewHolder(eventCell);
        }
        else if(viewType == personType){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View eventCell = layoutInflater.inflate(R.layout.cell_gt_details_person, parent, false);
            return new PersonViewHolder(eventCell);
        }
        else if(viewType == headerType){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View eventCell = layoutInflater.inflate(R.layout.cell_gt_details_header, parent, false);
            return new HeaderViewHolder(eventCell);
        }
        else if(viewType == productType){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View eventCell = layoutInflater.inflate(R.layout.cell_gt_details_product, parent, false);
            return new ProductViewHolder(eventCell);
        }
        else {
            return null;
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView eventNoText;
        public TextView maleNameText;
        public TextView femaleNameText;
        public TextView dateText;

        public EventViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            eventNoText = itemView.findViewById(R.id.cell_gt_detail_event);
            maleNameText = rootView.findViewById(R.id.cell_gt_detail_f1);
            femaleNameText = rootView.findViewById(R.id.cell_gt_detail_f2);
            dateText = rootView.findViewById(R.id.cell_gt_detail_date);
        }
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public Button filterButton;
        public final EditText nameEditText;
        public TextInputLayout inputLayout;

        public PersonViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            filterButton = itemView.findViewById(R.id.cell_gt_person_filtrar);
            nameEditText = rootView.findViewById(R.id.cell_gt_person_et);
            // The down-arrow icon is set at the right end of the field once per holder, using the
            // application context from AppSession rather than the cell's context.
            nameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_arrow_down), null);
            inputLayout = rootView.findViewById(R.id.cell_gt_person_box);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = itemView.findViewById(R.id.cell_gt_header_tittle);
        }
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView quantityText;
        public TextView descriptionText;
        public TextView modelText;
        public TextView skuText;
        public TextView priceText;
        public ImageView productImage;
        public Button actionButton;

        public ProductViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            quantityText = itemView.findViewById(R.id.cell_gt_product_quantity);
            descriptionText = rootView.findViewById(R.id.cell_gt_product_description);
            modelText = rootView.findViewById(R.id.cell_gt_product_model);
            skuText = rootView.findViewById(R.id.cell_gt_product_sku);
            priceText = rootView.findViewById(R.id.cell_gt_product_price);
            productImage = rootView.findViewById(R.id.cell_gt_product_image);
            actionButton = rootView.findViewById(R.id.cell_gt_product_btn);
        }
    }

}
