/*
 * Lets the enrollment remover hand off each removal request and report each successful removal
 * with its alias and remote id.
 */
package util.enroll;

import util.source.AppSource;
import util.securepin.CreditWalletManager;
import util.wallet.CardData;

public interface RemoveEnrollCallback {
    void requestRemove(CardData cardData, AppSource source,
                       CreditWalletManager.RemoveCallback removeCallback);

    void onRemoved(String alias, String remoteId);
}
