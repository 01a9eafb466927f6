/*
 * Callback contract, on top of BaseView2, through which a credit-card request flow hands its view
 * a nationality catalog, the CardApply from a successful update and a maximum-occurrences label.
 */
package util.credit5;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabel;

import util.base2.BaseView2;

public interface CreditCardRequestListener extends BaseView2 {

    void setNationalities(CatalogsType catalogsType);

    void updateSuccessful(CardApply cardApply);

    void setMaxOcurrences(DataLabel dataLabel);
}
