package util.wallet3;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.securepin.WalletSignIn;
import util.wallet5.WalletCardAdapter;

/** Transferring a card's balance: the holder's store cards come from the backend; Next without a card is refused. */
@RunWith(RobolectricTestRunner.class)
public class TransferCardChoiceTest {

    @Test
    public void cardsComeFromTheBackendAndNextNeedsAChoice() throws Exception {
        WalletSignIn.signIn();
        AtomicReference<WalletCardAdapter> adapter = new AtomicReference<>();
        List<String> calls = new ArrayList<>();
        TransferWalletPresenter presenter = new TransferWalletPresenter((TransferWalletView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {TransferWalletView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("setWalletAdapter")) {
                        adapter.set((WalletCardAdapter) args[0]);
                    }
                    return null;
                }));
        presenter.loadCards();
        assertEquals(2, WalletSignIn.await(adapter).getItemCount());
        presenter.onNextClicked();
        assertEquals("showErrorAlertNotification", calls.get(calls.size() - 1));
    }
}
