/*
 * Sends the zero-friction YesNo answer to RucPresenter.onZeroFriction along with the listener
 * given to startRucFlow, so the presenter records ZERO_FRICTION and notifies that listener.
 */
package util.authcode;

import util.credit3.YesNo;
import kotlin.jvm.functions.Function1;

public final class ZeroFrictionCallback implements Function1 {
    public final RucPresenter presenter;

    public final FrictionListener frictionListener;

    public ZeroFrictionCallback(RucPresenter presenter, FrictionListener frictionListener) {
        this.presenter = presenter;
        this.frictionListener = frictionListener;
    }

    @Override
    public final Object invoke(Object p1) {
        return this.presenter.onZeroFriction(this.frictionListener, (YesNo) p1);
    }
}
