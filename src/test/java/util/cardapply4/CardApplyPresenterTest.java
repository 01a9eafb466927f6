package util.cardapply4;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import util.cardotp.CardApplyView;
import util.securepin.WalletSignIn;

/** Saving the personal data of the card application moves the signed-in applicant on to the next step. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CardApplyPresenterTest {

    @Test
    public void savedPersonalDataLeadsToTheNextStep() throws Exception {
        WalletSignIn.signIn();
        AtomicReference<String> outcome = new AtomicReference<>();
        CardApplyPresenter presenter = new CardApplyPresenter((CardApplyView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CardApplyView.class}, (proxy, method, args) -> {
                    if (method.getName().matches("updateSuccessful|errorProccess")) {
                        outcome.compareAndSet(null, method.getName());
                    }
                    return null;
                }));
        CardApply apply = new CardApply();
        apply.setCustName("Ana");
        apply.setCellphoneCode("55");
        apply.setCellphoneNumber("5512345678");
        presenter.savePersonalData(true, apply);
        assertEquals("updateSuccessful", WalletSignIn.await(outcome));
    }
}
