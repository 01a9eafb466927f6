/*
 * Holds a promotion description and tooltip text; with no setters, values arrive only through
 * Gson's field binding of the keys dWPromoDescription and dwToolTipInfo.
 */
package mx.com.mitedor.atgadapterclient.dto.collection;

import com.google.gson.annotations.SerializedName;

public class DwPromotionInfo {
	@SerializedName("dWPromoDescription")
	private String dWPromoDescription;
	
	@SerializedName("dwToolTipInfo")
	private String dwToolTipInfo;
	
	public String getDwToolTipInfo() {
		return dwToolTipInfo;
	}

	public String getdWPromoDescription() {
		return dWPromoDescription;
	}

}
