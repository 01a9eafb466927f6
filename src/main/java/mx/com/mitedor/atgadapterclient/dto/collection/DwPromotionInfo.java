package mx.com.mitedor.atgadapterclient.dto.collection;

import util.u5.c;

/**
 * Has getters only. No method here sets either field.
 */
public class DwPromotionInfo {
	@c("dWPromoDescription")
	private String dWPromoDescription;
	
	@c("dwToolTipInfo")
	private String dwToolTipInfo;
	
	public String getDwToolTipInfo() {
		return dwToolTipInfo;
	}

	public String getdWPromoDescription() {
		return dWPromoDescription;
	}

}
