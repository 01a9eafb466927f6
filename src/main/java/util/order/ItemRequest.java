/*
 * Requests an item through the shared repository while a loading dialog is shown, then reports
 * back to the listener given at construction. On failure the listener gets the error description
 * from the response status. On success the base class handles the response first, and then the
 * listener gets a bare success signal.
 */
package util.order;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.network.ApiClient;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.base2.BaseController;

public class ItemRequest extends BaseController {

  private ItemListener listener;

  public ItemRequest(ItemListener listener){
    this.listener = listener;
  }

  public void fetchItem(String itemId, String pageType, int itemOption){
    // The dialog is shown before the request so it covers the wait; nothing in this class hides it
    // afterwards.
    ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
    AtgRepository.getInstance().requestItem(this, itemId, pageType, itemOption);
  }

  //Overrides
  @Override
  public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponseDto) {
    listener.onErrorMessage(errorResponseDto.getStatus().getErrorDescription());
  }

  @Override
  public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successResponseDto) {
    super.onSuccessResponse(endpoint, successResponseDto);
    listener.onSuccess();
  }

  public interface ItemListener {
    void onErrorMessage(String errorMessage);
    void onSuccess();
  }
}
