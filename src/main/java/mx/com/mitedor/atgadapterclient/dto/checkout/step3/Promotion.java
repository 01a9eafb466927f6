package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.io.Serializable;

import util.u5.c;

/**
 * Serializable, so a Promotion can be stored or passed as a serialized object. Both fields are
 * Strings.
 */
public class Promotion implements Serializable {
	@c("promoDescription")
	private String promoDescription;

	@c("promotionItemId")
	private String promotionItemId;

	/**
	 * An explicit no-arg constructor. Both fields start null.
	 */
	public Promotion() {
	}

	@c("promoDescription")
	public String getPromoDescription() {
		return promoDescription;
	}

	@c("promotionItemId")
	public String getPromotionItemId() {
		return promotionItemId;
	}

	@c("promoDescription")
	public void setPromoDescription(String promoDescription) {
		this.promoDescription = promoDescription;
	}

	@c("promotionItemId")
	public void setPromotionItemId(String promotionItemId) {
		this.promotionItemId = promotionItemId;
	}
}
