/*
 * Holds a new device push token until the SFMC push module is ready, then hands it to the push
 * message manager; onNewToken creates one per token change.
 */
package mx.com.mitedor.shoppingapp.common.notifications;

import androidx.annotation.NonNull;

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

public final class SetPushTokenListener implements PushModuleReadyListener {

    public final String token;

    /**
     * Constructor
     * @param token - New push token for device
     */
    public SetPushTokenListener(String token) {
        this.token = token;
    }

    @Override
    public void ready(@NonNull ModuleInterface module) {
        // The generic module callback defers to the interface's default behavior.
        PushModuleReadyListener.super.ready(module);
    }

    @Override
    public final void ready(@NonNull PushModuleInterface pushModuleInterface) {
        pushModuleInterface.getPushMessageManager().setPushToken(token);
    }
}
