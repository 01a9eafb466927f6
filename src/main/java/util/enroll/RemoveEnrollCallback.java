package util.enroll;

import util.appsource.AppSource;
import util.securepin.CreditWalletManager;
import util.walletdata.CardData;

public interface RemoveEnrollCallback {
    void requestRemove(CardData cardData, AppSource source,
                       CreditWalletManager.RemoveCallback removeCallback);

    void onRemoved(String alias, String remoteId);
}
