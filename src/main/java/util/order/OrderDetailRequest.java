/*
 * Fetches an order's detail or its confirmation PDF through the shared repository and forwards the
 * results to a listener set through setListener. Both responses arrive in the same success
 * callback, which tells them apart by endpoint. The PDF endpoint yields Base64 content; any other
 * endpoint is passed on as order detail, but only when its status code equals the success code.
 * Both the error and success paths hide the loading indicator, and every listener call is skipped
 * while no listener is set.
 */
package util.order;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderConfirmationPDF;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.network.ApiClient;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.base2.BaseController;

public class OrderDetailRequest extends BaseController {

  private OrderDetailListener listener;

  public OrderDetailRequest() {
  }

  public void fetchOrderDetail(String orderId, boolean loadShipmentTabs) {
    ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
    AtgRepository.getInstance().requestOrderDetail(this, orderId, loadShipmentTabs);
  }

  /**
   * Unlike fetchOrderDetail, this shows no loading dialog before the request.
   */
  public void fetchConfirmationPdf(String userId, String cardId, String cardCCV, String orderId) {
    AtgRepository.getInstance().requestOrderConfirmationPdf(this, userId, cardId, cardCCV, orderId);
  }

  public void setListener(OrderDetailListener listener) {
    this.listener = listener;
  }


  //Overrides
  @Override
  public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponseDto) {
    ScreenManager.getInstance().hideLoading();
    if (listener != null) {
      listener.onError();
    }
  }

  @Override
  public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successResponseDto) {
    super.onSuccessResponse(endpoint, successResponseDto);
    ScreenManager.getInstance().hideLoading();
    // The PDF branch returns early, so a PDF response is never cast to OrderDetailDto.
    if (endpoint == ApiClient.Endpoint.GetTloPdf) {
      OrderConfirmationPDF pdf = (OrderConfirmationPDF) successResponseDto;
      if (listener != null)
        listener.onPdfLoaded(pdf.getBase64Content());
      return;
    }

    // A response with any other status is dropped, and onError is not called for it.
    if (successResponseDto.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.Success.getStatusCode()) {
      if (listener != null)
        listener.onOrderDetail((OrderDetailDto) successResponseDto);

    }
  }

  //listener
  public interface OrderDetailListener {
    void onOrderDetail(OrderDetailDto orderDetail);
    void onPdfLoaded(String base64Pdf);
    void onError();
  }
}
