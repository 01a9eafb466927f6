/*
 * Callbacks through which PostSaleServicesPresenter reports ticket lists (null on failure),
 * validated models, service request results and validation failures with a brand name and phone.
 */
package util.postsale;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.listServices.TicketListDTO;

import util.base2.BaseView2;
import util.order3.ProductDetails;

public interface PostSaleServicesView extends BaseView2 {

    void onTicketsLoaded(TicketListDTO ticketsList);

    void onModelSelected(ProductDetails model);
    void onServiceResult(ApigeeAdapterDto result, ProductDetails model);
    void onValidationFailed(int type, String brand, String phone);

}
