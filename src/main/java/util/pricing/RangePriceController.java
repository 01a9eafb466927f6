package util.pricing;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.RangePriceDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.navigation2.ScreenManager;
import util.navigation2.AtgRepository;
import util.base2.BaseController;
import util.network.ApiClient;

/**
 * Fetches the range price for a price spec id. loadRangePrice shows a loading dialog and asks
 * AtgRepository for the price, passing this controller as the response handler. On success the
 * base handling runs first; then the response is cast to RangePriceDto and handed to the listener.
 * A null response or a null listener is skipped, and errors are left to BaseController.
 */
public class RangePriceController extends BaseController
{

    private RangePriceListener listener;

    public RangePriceController(RangePriceListener listener)
    {
        super();

        // May be null; onSuccessResponse checks for it before use.
        this.listener = listener;
    }

    public void loadRangePrice(String priceSpecId)
    {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().getRangePrice(priceSpecId, this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto response)
    {
        super.onSuccessResponse(operation, response);

        if(response != null && listener != null)
            listener.onRangePrice((RangePriceDto)response);
    }

    public interface RangePriceListener
    {
        void onRangePrice(RangePriceDto aux);
    }
}
