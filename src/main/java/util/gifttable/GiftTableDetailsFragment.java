/*
 * Shows a gift registry event's detail list and handles its actions. The owner supplies context,
 * root view, event details and listener, then calls setupView. setupView builds the registrants
 * list once from the male and female names in the event, each paired with the first address whose
 * person id matches. It then attaches a GiftTableDetailsAdapter over the event and the
 * departments. Adapter callbacks open a picture viewer, add a SKU to the cart for the selected
 * person, switch the selected person, or ask the listener to open filters.
 */
package util.gifttable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventDetailsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrAddress;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrDepartment;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrSku;
import mx.com.mitedor.atgadapterclient.params.gifttable.AddGrSkuToCartParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.gifttable.view.ViewerPictureActivity;
import mx.com.mitedor.shoppingapp.gifttable.view.GiftTableDetailFragment;

import util.base2.BaseController;
import util.gifttable2.GiftTableDetailsAdapter;
import util.gifttable2.GiftTableDetailsListener;
import util.gifttable2.GiftTablePerson;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class GiftTableDetailsFragment extends BaseController {
    private View rootView;
    /**
     * transient keeps the context out of Java serialization of this object.
     */
    private transient Context context;
    private GetEventDetailsResponseDto eventDetails;
    private RecyclerView recyclerView;
    /**
     * Index into persons of the registrant a purchase is for; reset to 0 only when persons is
     * first built.
     */
    private int position;
    /**
     * Built once and reused, so later setupView calls keep the same people and the same selection.
     */
    private List<GiftTablePerson> persons;
    private GiftTableDetailFragment listener;

    /**
     * Set to the event's department list by setEventDetails; setDepartments can replace it, for
     * example with a filtered list.
     */
    private List<GrDepartment> departments;
    private Boolean highestPriceSelected;
    private Boolean lowestPriceSelected;

    public List<GrDepartment> getDepartments() {
        return departments;
    }

    public Boolean getHighestPriceSelected() {
        return highestPriceSelected;
    }

    public Boolean getLowestPriceSelected() {
        return lowestPriceSelected;
    }

    public void setupView() {
        if (this.recyclerView != null) {
            this.recyclerView = null;
        }

        // Load persons into memory
        if (persons == null) {
            // eventDetails must already be set when the list is first built.
            position = 0;
            persons = new ArrayList<GiftTablePerson>();

            // A person is added only when a first name exists, so persons holds zero, one or two
            // entries, male first. With both names present, index 0 is the male registrant.
            if (eventDetails.getGrEventDetails().getMaleFirstName() != null) {
                GiftTablePerson person = new GiftTablePerson();
                person.setFirstName(eventDetails.getGrEventDetails().getMaleFirstName());

                if (eventDetails.getGrEventDetails().getMaleLastName() != null) {
                    person.setLastName(eventDetails.getGrEventDetails().getMaleLastName());
                }

                // The id must be set before the address search, which compares each address's
                // person id against it. equals is called on the address's id, so addresses need a
                // non-null person id.
                person.setPersonId(eventDetails.getGrEventDetails().getMaleNameId());

                for (int i = 0; i < eventDetails.getGrEventDetails().getGrAddresses().size(); i++) {
                    GrAddress address = eventDetails.getGrEventDetails().getGrAddresses().get(i);

                    // The first matching address wins. With no match the person has no address,
                    // and the cart request carries no address fields.
                    if (address.getPersonId().equals(person.getPersonId())) {
                        person.setAddress(address);
                        break;
                    }
                }

                persons.add(person);
            }

            if (eventDetails.getGrEventDetails().getFemaleFirstName() != null) {
                GiftTablePerson person = new GiftTablePerson();
                person.setFirstName(eventDetails.getGrEventDetails().getFemaleFirstName());

                if (eventDetails.getGrEventDetails().getFemaleLastName() != null) {
                    person.setLastName(eventDetails.getGrEventDetails().getFemaleLastName());
                }

                person.setPersonId(eventDetails.getGrEventDetails().getFemaleNameId());

                for (int i = 0; i < eventDetails.getGrEventDetails().getGrAddresses().size(); i++) {
                    GrAddress address = eventDetails.getGrEventDetails().getGrAddresses().get(i);

                    if (address.getPersonId().equals(person.getPersonId())) {
                        person.setAddress(address);
                        break;
                    }
                }

                persons.add(person);
            }
        }


        // Get recycler view
        recyclerView = rootView.findViewById(R.id.listViewGTDetail);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Specify layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Specify adapter
        final GiftTableDetailsAdapter adapter = new GiftTableDetailsAdapter(eventDetails.getGrEventDetails(), departments);
        adapter.setListener(new GiftTableDetailsListener() {
            @Override
            public void onSkuPictureClick(GrSku sku) {
                Bundle bundle = new Bundle();
                // The SKU travels to the viewer as a Serializable extra under GiftTableSku.
                bundle.putSerializable("GiftTableSku", sku);
                // The session's remote-config object is used as the activity here. It starts the
                // viewer and then sets the slide-up transition, which must come right after
                // startActivity.
                Intent viewerIntent = new Intent(AppSession.getInstance().getRemoteConfig(), ViewerPictureActivity.class);
                viewerIntent.putExtras(bundle);
                AppSession.getInstance().getRemoteConfig().startActivity(viewerIntent);
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
            }

            @Override
            public void onAddSkuToCart(GrSku sku) {
                AddGrSkuToCartParams params = new AddGrSkuToCartParams();
                // Uses the currently selected registrant. With no named registrant persons is
                // empty and get throws IndexOutOfBoundsException.
                GiftTablePerson person = persons.get(position);

                params.setFirstName(person.getFirstName());

                if (person.getLastName() != null) {
                    params.setLastName(person.getLastName());
                }

                params.setSkuId(sku.getSkuId());
                params.setPrice(sku.getPrice());
                params.setQuantity(sku.getQuantity());
                params.setSkuName(sku.getDescription());
                // The product id is filled with the SKU id as well.
                params.setProductId(sku.getSkuId());
                params.setModel(sku.getModel());
                params.setDeptName(sku.getDepartmentName());
                params.setEventNo(eventDetails.getGrEventDetails().getEventNo());
                params.setEventType(eventDetails.getGrEventDetails().getType());
                params.setPersonId(person.getPersonId());

                // Address fields are sent only when a matching address was found for this person.
                if (person.getAddress() != null) {
                    // Address 1
                    String address = person.getAddress().getStreet();
                    address += " " + person.getAddress().getExteriorNumber();
                    params.setAddress1(address);

                    // Address 2
                    params.setAddress2(person.getAddress().getColony());

                    // City
                    params.setCity(person.getAddress().getMunicipality());

                    // Postal code
                    params.setPostalCode(person.getAddress().getPostalCode());

                    // State
                    params.setState(person.getAddress().getState());

                    // Country
                    params.setCountry(person.getAddress().getCountry());

                    // Phone number
                    params.setPhone(person.getAddress().getPhone1());
                }

                params.setDeptNumber(sku.getDepartmentNumber());

                // Shows the loading dialog in the fragment container; both response paths hide it.
                ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);

                AtgRepository.getInstance().addGrSkuToCart(new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpointCalled, AtgAdapterDto response) {
                        ScreenManager.getInstance().hideLoading();
                        // response is read here, so the error path expects a non-null response
                        // with a status.
                        if (response.getStatus().getErrorDescription() != null) {
                            AppSession.getInstance().getRemoteConfig().showAlert(true, context.getString(R.string.aviso), response.getStatus().getErrorDescription());
                        }

                    }

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpointCalled, AtgAdapterDto response) {
                        // Status code 0 means success here. The success alert and the bag
                        // animation run only then, while hideLoading runs in every case.
                        if (response != null && response.getStatus().getStatusCode() == 0) {
                            AppSession.getInstance().getRemoteConfig().showAlert(true, context.getString(R.string.exito), context.getString(R.string.productAdd));
                            listener.notifyBagAnimation();
                        }
                        ScreenManager.getInstance().hideLoading();
                    }
                },params);
            }

            @Override
            public void onPersonSelected(int newPosition) {
                // Stores the choice so later cart requests use this person, then redraws with the
                // new selection.
                position = newPosition;
                adapter.setSelectedPersonIndex(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFilterClick() {
                listener.openFilters();
            }
        });

        // The selection and persons are given to the adapter before it is attached, so the first
        // draw already shows the saved person.
        adapter.setSelectedPersonIndex(position);
        adapter.setPersons(persons);
        recyclerView.setAdapter(adapter);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEventDetails(GetEventDetailsResponseDto eventDetails) {
        this.eventDetails = eventDetails;
        // Resets departments to the event's own list, so setDepartments must be called after this
        // to keep a filtered list.
        departments = eventDetails.getGrEventDetails().getGrDepartments();
    }

    public void setListener(GiftTableDetailFragment listener) {
        this.listener = listener;
    }

    public void setDepartments(List<GrDepartment> departments) {
        this.departments = departments;
    }

    public void setHighestPriceSelected(Boolean highestPriceSelected) {
        this.highestPriceSelected = highestPriceSelected;
    }

    public void setLowestPriceSelected(Boolean lowestPriceSelected) {
        this.lowestPriceSelected = lowestPriceSelected;
    }

    /** The sort by price the screen shows: highest first. */
    public void setSortByHighestPrice(Boolean sortByHighestPrice) {
        this.highestPriceSelected = sortByHighestPrice;
    }

    /**
     * Writes the same field as setLowestPriceSelected.
     */
    public void setSortByLowestPrice(Boolean sortByLowestPrice) {
        this.lowestPriceSelected = sortByLowestPrice;
    }

    /**
     * Returns the same value as getHighestPriceSelected.
     */
    public Boolean isSortByHighestPrice() {
        return highestPriceSelected;
    }

    public Boolean isSortByLowestPrice() {
        return lowestPriceSelected;
    }

    /**
     * Must be set before setupView, which finds the list in it.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
