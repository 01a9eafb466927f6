/*
 * Forwards one Firebase message to the Salesforce Marketing Cloud push module. The SDK calls ready
 * once the module is available, and the push message manager then handles the stored message.
 */
package mx.com.mitedor.shoppingapp.common.notifications;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

public final class PushMessageListener implements PushModuleReadyListener {

        public final RemoteMessage message;

        public PushMessageListener(@NonNull RemoteMessage message) {
            this.message = message;
        }

        @Override
        public void ready(@NonNull ModuleInterface module) {
            // The generic module callback just defers to the interface default.
            PushModuleReadyListener.super.ready(module);
        }

        @Override
        public final void ready(@NonNull PushModuleInterface pushModuleInterface) {
            pushModuleInterface.getPushMessageManager().handleMessage(message);
        }
    }
