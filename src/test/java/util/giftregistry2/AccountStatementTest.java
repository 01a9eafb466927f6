package util.giftregistry2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetTransferenceOptionsDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.network.ApiClient;

/** The closure of a registry offers the wallets and the amounts the account statement shows. */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementTest {

    @Before
    public void setUp() throws Exception {
        GiftSession.start();
    }

    @Test
    public void closureOffersTheTransferableAmountAndAWallet() throws InterruptedException {
        AtomicReference<AtgAdapterDto> options = new AtomicReference<>();
        AtomicReference<ApiClient.Endpoint> from = new AtomicReference<>();
        AccountStatusGiftController controller = new AccountStatusGiftController(null);
        controller.setListener((dto, endpoint) -> {
            from.set(endpoint);
            options.set(dto);
        });
        controller.requestTransfer(GiftSession.EVENT, "ow-1", false, TransferenceOptionsParams.TransferenceType.CLOSURE);
        GetTransferenceOptionsDto dto = (GetTransferenceOptionsDto) GiftSession.await(options);

        assertEquals(ApiClient.Endpoint.GetTransferenceOptions, from.get());
        // Ana's wedding: 4,298 received, 1,499 of it already delivered as a physical gift.
        assertEquals(2799d, dto.getTransferenceOptions().getTransferableAmount(), 0.001);
        assertFalse(dto.getTransferenceOptions().getAvailableWalletsInfo().isEmpty());
    }
}
