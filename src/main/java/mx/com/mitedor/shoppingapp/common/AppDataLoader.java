package mx.com.mitedor.shoppingapp.common;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesDto;
import util.navigation2.AtgRepository;
import util.network.AtgAdapterClient;
import util.network.ApiClient;
import util.network.ServiceConfig;

/**
 * Loads the data MainActivity needs once per session: the minimum-pieces rules (least and most pieces a SKU sells
 * in), kept in {@link MinPiecesCache}. A failed load leaves the cache empty (not null), so it is not retried in a
 * loop; the next session tries again.
 */
public class AppDataLoader implements AtgAdapterClient.ResponseListener {

    /** Requests the rules; the answer fills MinPiecesCache. The client takes this request's whole URL. */
    public void load() {
        AtgRepository.getInstance().getMinPiecesList(this, ServiceConfig.atgUrl() + ApiClient.Endpoint.GetMinPiecesList.getPath());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (response instanceof MinPiecesDto) {
            MinPiecesCache.getInstance().setMinPieces(((MinPiecesDto) response).getMinPieces());
        } else {
            MinPiecesCache.getInstance().setMinPieces(null);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        MinPiecesCache.getInstance().setMinPieces(null);
    }
}
