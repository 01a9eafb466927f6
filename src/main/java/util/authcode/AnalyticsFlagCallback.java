/*
 * Stateless singleton adapter that casts the OTP status promise result to ToggleState and passes
 * it to RucPresenter.applyOtpStatus.
 */
package util.authcode;

import util.credit3.ToggleState;
import kotlin.jvm.functions.Function1;

public final class AnalyticsFlagCallback implements Function1 {
    public static final AnalyticsFlagCallback INSTANCE = new AnalyticsFlagCallback();

    private AnalyticsFlagCallback() {
    }

    @Override
    public final Object invoke(Object p1) {
        return RucPresenter.applyOtpStatus((ToggleState) p1);
    }
}
