package util.enrollment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import util.carddata.CardModel;
import util.securepin.WalletSignIn;

/**
 * Job 50 (enrol the card in the wallet) past the card screen: the enrolment request goes to the backend; a card the
 * holder has not registered is refused with the backend's message, a registered one gets its registration code and
 * goes on to the SMS step (whose presenter hands the code to the secure-token module: the accepted stop).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardEnrollmentPresenterTest {

    private final List<String> calls = new ArrayList<>();
    private final AtomicReference<String> error = new AtomicReference<>();
    private final AtomicReference<EnrollmentDto> sms = new AtomicReference<>();

    private CardEnrollmentPresenter presenter(String cardId) throws Exception {
        WalletSignIn.signIn();
        CardEnrollmentPresenter presenter = new CardEnrollmentPresenter((CardEnrollmentView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CardEnrollmentView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("onValidateSms")) {
                        sms.set((EnrollmentDto) args[0]);
                    }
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

    @Test
    public void aRegisteredCardGetsItsRegistrationCodeForTheSmsStep() throws Exception {
        presenter("sc-1").sendEnrollCardRequest("a1b2c3d4e5f60708", "sc-1", "123", "0829", false, true);
        EnrollmentDto enrolment = WalletSignIn.await(sms);
        assertTrue(calls.toString(), enrolment.getRegistrationCode().matches("\\d{8}"));
        assertEquals(enrolment.getRegistrationCode().substring(0, 4), enrolment.getPartialRegistrationCode());
    }
}
