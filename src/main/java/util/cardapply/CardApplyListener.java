/*
 * Callback through which a fetched card application status reaches its view.
 */
package util.cardapply;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;

import util.base2.BaseView2;

public interface CardApplyListener extends BaseView2 {

    void setStatus(CardApply cardApply);
}
