/*
 * Declares the callbacks a credit-switch screen implements: loading, empty and progress states,
 * the option list with a SPEI flag, messages and errors, the switch's enabled state and status,
 * and the card detail result or error.
 */
package util.callback;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;

import util.cardmodel.CreditOptions;

public interface CreditSwitchView {

    void showSwitchLoading();

    void hideSwitchLoading();

    void showSwitchEmpty();

    void hideProgressDialog();

    void showSwitchList(List<CreditOptions> list, boolean showSpeiOpt);

    void showProgressDialog3();

    void showSwitchMessage(String message);

    void showErrorAlert(String message);

    void setSwitchEnabled(boolean enabled);

    void showSwitchStatus(GetSwitchDTO switchStatus);

    void hideSwitchStatus();

    void showCardDetail(String token, CreditOptions cardModel);

    void showCardDetailError(String errorTitle, CreditOptions cardModel);

}
