/*
 * Adapts the Function1 callback of the switch fetch to NipPresenter.onNipState, casting the value
 * it receives to ToggleState.
 */
package util.nip;

import util.credit3.ToggleState;
import kotlin.jvm.functions.Function1;

// nip flow

public final class NipStateForwarder implements Function1 {
    public final NipPresenter presenter;
    public NipStateForwarder(NipPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final Object invoke(Object obj) {
        return presenter.onNipState((ToggleState) obj);
    }
}
