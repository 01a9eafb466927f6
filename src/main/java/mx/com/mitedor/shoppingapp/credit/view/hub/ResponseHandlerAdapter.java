/*
 * Wraps a CheckoutHubFragment as a one-argument Kotlin function. Each invoke casts its argument to
 * ToggleState, passes it to handleOtpToggle and returns null.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import util.credit3.ToggleState;

public final class ResponseHandlerAdapter implements kotlin.jvm.functions.Function1 {
    public final CheckoutHubFragment handler;

    public ResponseHandlerAdapter(CheckoutHubFragment handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object value) {
        handler.handleOtpToggle((ToggleState) value);
        return null;
    }
}
