package util.nip;

import util.credit3.ToggleState;
import util.function.l;

// nip flow

public final class NipStateForwarder implements l {
    public final NipPresenter presenter;
    public NipStateForwarder(NipPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final Object invoke(Object obj) {
        // Forwards each toggle value to the presenter. A value that is not a ToggleState throws
        // ClassCastException.
        return presenter.onNipState((ToggleState) obj);
    }
}
