/*
 * Holds a promotion's description and item id as two strings. It is Java-Serializable with no
 * serialVersionUID declared, so the runtime derives one from the class shape; adding or removing
 * fields then breaks reading instances serialized before the change.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step3;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Promotion implements Serializable {
	@SerializedName("promoDescription")
	private String promoDescription;

	@SerializedName("promotionItemId")
	private String promotionItemId;

	public Promotion() {
	}

	@SerializedName("promoDescription")
	public String getPromoDescription() {
		return promoDescription;
	}

	@SerializedName("promotionItemId")
	public String getPromotionItemId() {
		return promotionItemId;
	}

	@SerializedName("promoDescription")
	public void setPromoDescription(String promoDescription) {
		this.promoDescription = promoDescription;
	}

	@SerializedName("promotionItemId")
	public void setPromotionItemId(String promotionItemId) {
		this.promotionItemId = promotionItemId;
	}
}
