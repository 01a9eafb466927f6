/*
 * Callbacks through which the presenter hands catalog, loaded data and save results back to the
 * additional-data screen.
 */
package util.additionaldata2;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;

import util.base2.BaseView2;

public interface AdditionalDataView2 extends BaseView2 {

  void getCatalogSuccessful(CatalogsType catalogs);

  void saveSuccessful(AdditionalData additionalData);

  void getSuccessful(AdditionalData additionalData);

}
