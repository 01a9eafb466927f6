package mx.com.mitedor.shoppingapp.credit.widget.statusrequestcardwidget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.shoppingapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import util.cardcallback.CardApplyCallback;
import util.carddata.CardApplication;

/** The application wizard: the step a pending store-card application resumes at. */
@RunWith(RobolectricTestRunner.class)
public class StatusRequestCardTest {

    private int resumedAt = -1;

    private int resume(String status, String flow, boolean financialDataComplete) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        StatusRequestCard widget = new StatusRequestCard(activity, null);
        CardApply apply = new CardApply();
        apply.setApplicationNumber("A-100");
        apply.setAppStatusCode(status);
        apply.setValidateScreenFlow(flow);
        if (financialDataComplete) {
            apply.setIncomeMensualAmount("18000");
            apply.setIsOwnOrThirdParty("own");
            apply.setMortgageCreditAccount("N");
            apply.setAutomotiveCreditAccount("N");
        }
        CardApplication card = new CardApplication();
        card.setCardApply(apply);
        widget.setListener(new CardApplyCallback() {
            @Override
            public void onCardInfoLoaded(CardApplication c) {
            }

            @Override
            public void onCardApplyItem(int position, CardApply data) {
                resumedAt = position;
            }

            @Override
            public void onCardCancelled() {
            }
        });
        widget.setCard(card);
        widget.findViewById(R.id.continue_request).performClick();
        return resumedAt;
    }

    @Test
    public void pendingApplicationResumesAfterItsLastStep() {
        assertEquals(3, resume("0", "dp1", false));
    }

    @Test
    public void financialStepMovesOnOnlyWhenItsDataIsComplete() {
        assertEquals(5, resume(null, "df", true));
        assertEquals(4, resume(null, "df", false));
    }

    @Test
    public void statusFiveAlwaysReturnsToFinancialData() {
        assertEquals(4, resume("5", "da2", false));
    }
}
