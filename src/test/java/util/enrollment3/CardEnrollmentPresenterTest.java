package util.enrollment3;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import util.carddata.CardModel;
import util.securepin.WalletSignIn;

/**
 * Enrolling the card in the wallet, its error path: the enrolment of a card the holder has not registered is
 * refused with the backend's message on the card screen (the way through is EnrollmentJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardEnrollmentPresenterTest {

    private final AtomicReference<String> error = new AtomicReference<>();

    private CardEnrollmentPresenter presenter(String cardId) throws Exception {
        WalletSignIn.signIn();
        CardEnrollmentPresenter presenter = new CardEnrollmentPresenter((CardEnrollmentView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CardEnrollmentView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onShowError") && args[0] instanceof String) {
                        error.set((String) args[0]);
                    }
                    return null;
                }));
        CardModel card = new CardModel();
        card.setCardId(cardId);
        presenter.setCard(card);
        return presenter;
    }

    @Test
    public void aCardTheHolderHasNotRegisteredIsRefused() throws Exception {
        presenter("sc-9").sendEnrollCardRequest("a1b2c3d4e5f60708", "sc-9", "123", "0829", false, true);
        assertEquals("Registra tu tarjeta antes de activar el monedero", WalletSignIn.await(error));
    }
}
