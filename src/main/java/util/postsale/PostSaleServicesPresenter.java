/*
 * Fetches, orders and submits post-sale service tickets for PostSaleServicesView, calling
 * AtgRepository asynchronously and reporting back through the view's callbacks. loadTickets feeds
 * onTicketsLoaded. validateService checks whether an operation may proceed, then either fills the
 * model's attributes and calls onModelSelected or reports a failure type. submitRequest sends the
 * request built from those attributes and passes the answer to onServiceResult. The same four
 * strings, INSTALACION, ARMADO, CONEXION and GARANTIA, name operations in validateService and
 * conditions in submitRequest, while the other public methods pick an icon or classify tickets
 * locally.
 */
package util.postsale;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.listServices.DetailTicket;
import com.mitedor.apigeeshoppings.dto.listServices.TicketListDTO;
import com.mitedor.apigeeshoppings.dto.validateService.ValidateServiceDTO;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.apigee.ApiCallback;
import util.apigee.ApiRequest;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.order3.ProductDetails;
import util.order3.ServiceRequest;
import util.order3.ServiceType;

public class PostSaleServicesPresenter extends BasePresenter2<PostSaleServicesView> {

    public PostSaleServicesPresenter(PostSaleServicesView view) {
        super(view);
    }

    /**
     * Matching ignores case; any type other than the three listed names, including an empty one,
     * gets the repair icon, and a null type throws.
     */
    public int getServiceIconRes(String type){

        if(type.equalsIgnoreCase("Conexión/Demostración CS"))
            return R.drawable.ic_conexion;

        else if(type.equalsIgnoreCase("Instalación CS"))
            return R.drawable.ic_instalacion;

        else if(type.equalsIgnoreCase("Armado CS"))
            return R.drawable.ic_armado;

        else
            return R.drawable.ic_reparacion;
    }

    void loadTickets(String orderId, String sku){

        AtgRepository.getInstance().getTicketList(orderId, sku, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto result) {
                // The cast assumes the repository answers this call with a TicketListDTO.
                getView().onTicketsLoaded((TicketListDTO) result);
            }

            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto result) {
                // The fault string is shown as an alert before the view is given null, which the
                // fragment treats as having no tickets.
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", result.getFault().getFaultstring());

                getView().onTicketsLoaded(null);

            }
        });
    }

    /**
     * Counts tickets whose status is TICKET_CREATED, SERVICE_TODAY or SERVICE_PENDING in any case,
     * skipping null statuses; for statuses TICKET_CREATED, SERVICE_DONE, null and service_pending
     * the result is 2.
     */
    public int countActiveTickets(List<DetailTicket> tickets){
        List<DetailTicket> activeTickets = new ArrayList<>();

        for(DetailTicket ticket : tickets){
            if(ticket.getCurrentStatus() != null){
                if(ticket.getCurrentStatus().equalsIgnoreCase("TICKET_CREATED") || ticket.getCurrentStatus().equalsIgnoreCase("SERVICE_TODAY") || ticket.getCurrentStatus().equalsIgnoreCase("SERVICE_PENDING"))
                    activeTickets.add(ticket);
            }
        }

        return activeTickets.size();
    }

    // Active tickets first, then finished ones and those without status; others are dropped
    public List<DetailTicket> sortTickets(List<DetailTicket> goTickets){

        List<DetailTicket> tickets = new ArrayList<>();
        List<DetailTicket> finishedTickets = new ArrayList<>();

        // Each group keeps its input order: for A SERVICE_DONE, B TICKET_CREATED, C null, D OTHER
        // and E SERVICE_PENDING the result is B, E, A, C.
        for(DetailTicket detailTicket : goTickets){
            if(detailTicket.getCurrentStatus() == null)
                finishedTickets.add(detailTicket);

            else if(detailTicket.getCurrentStatus().equalsIgnoreCase("TICKET_CREATED") || detailTicket.getCurrentStatus().equalsIgnoreCase("SERVICE_TODAY") || detailTicket.getCurrentStatus().equalsIgnoreCase("SERVICE_PENDING"))
                tickets.add(detailTicket);

            else if(detailTicket.getCurrentStatus().equalsIgnoreCase("SERVICE_DONE") || detailTicket.getCurrentStatus().equalsIgnoreCase("SERVICE_CANCELLED"))
                finishedTickets.add(detailTicket);
        }

        tickets.addAll(finishedTickets);
        return tickets;
    }

    public void submitRequest(ProductDetails model){

        // Nothing is sent when the attributes have no items; getAttributes() must not be null.
        if(model.getAttributes().getItems() != null && model.getAttributes().getItems().size() > 0){

            String oms_condition = "";
            // A type outside the four known ones leaves the condition empty, and the request is
            // still sent with it.
            if(model.getAttributes().getType().equals(ServiceType.RequestServiceInstall))
                oms_condition = "INSTALACION";

            else if(model.getAttributes().getType().equals(ServiceType.RequestServiceArmed))
                oms_condition = "ARMADO";

            else if(model.getAttributes().getType().equals(ServiceType.RequestServiceConnection))
                oms_condition = "CONEXION";

            else if(model.getAttributes().getType().equals(ServiceType.ReportDefect))
                oms_condition = "GARANTIA";

            AtgRepository.getInstance().requestService(model.getCategoryId(), model.getThumbnailUrl(), model.getCategoryName(), oms_condition, new ApiCallback.ResponseCallback() {
                @Override
                public void onSuccess(ApiRequest request, ApigeeAdapterDto result) {
                    // The result is passed on untouched, and the view decides what it means.
                    getView().onServiceResult(result, model);
                }

                // Errors are shown to the user as an alert.
                @Override
                public void onError(ApiRequest request, ApigeeAdapterDto result) {
                    getView().hideProgressDialog();
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", result.getFault().getFaultstring());
                }
            });
        }
    }


    public void validateService(final String operation, final ProductDetails model){

        // Shown here and hidden on every path below, including the error callback and a thrown
        // exception.
        getView().showProgressDialog(null);

        AtgRepository.getInstance().validateService(model.getCategoryName(), operation, new ApiCallback.ResponseCallback() {
            @Override
            public void onSuccess(ApiRequest request, ApigeeAdapterDto result) {
                ValidateServiceDTO service = (ValidateServiceDTO) result;
                try {

                    if (service.isCanProceed()) {
                        // An operation outside the four cases leaves the attributes as they were,
                        // but onModelSelected is still called.
                        switch (operation) {
                            case "INSTALACION": model.setAttributes(ServiceRequest.createInstallRequest()); break;
                            case "ARMADO":      model.setAttributes(ServiceRequest.createArmedRequest()); break;
                            case "CONEXION":    model.setAttributes(ServiceRequest.createConnectionRequest()); break;
                            case "GARANTIA":    model.setAttributes(ServiceRequest.createDefectReport()); break;
                        }

                        getView().onModelSelected(model);

                    } else {

                        // Failure reason mapped to the type passed to the view
                        int type = 0;
                        // An unknown reason keeps type 0, the same as COMBO_SKU. A null reason
                        // is treated as unknown.
                        switch (service.getFailureReason() != null ? service.getFailureReason() : "") {
                            // The string switch is case-sensitive, so "service_center_address"
                            // falls through and keeps type 0, while "MAX_TIME_REACHED" gives 2.
                            case "MAX_TIME_REACHED":        type = 2; break;
                            case "COMBO_SKU":               type = 0; break;
                            case "SERVICE_CENTER_ADDRESS":  type = 1; break;
                        }
                        getView().onValidationFailed(type, service.getBrandName(), service.getBrandPhoneNumber());
                    }


                    getView().hideProgressDialog();

                } catch (Exception e) {
                    // Any exception from the DTO or the view callbacks is printed, and the dialog
                    // is still closed so it does not stay on screen.
                    e.printStackTrace();
                    getView().hideProgressDialog();
                }
            }

            @Override
            public void onError(ApiRequest request, ApigeeAdapterDto result) {
                // Unlike loadTickets and submitRequest, a failed call here only closes the dialog
                // and shows no alert.
                getView().hideProgressDialog();
            }
        });
    }
}
