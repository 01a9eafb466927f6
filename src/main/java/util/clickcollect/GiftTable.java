/*
 * Holds one gift table's id, name, description and type; the adapter shows the name in its picker
 * and passes the chosen instance to the store listener.
 */
package util.clickcollect;

public class GiftTable {
	private String giftId;
	private String giftName;
	private String giftDescription;
	private int giftType;

	public String getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getGiftDescription() {
		return giftDescription;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public void setGiftDescription(String giftDescription) {
		this.giftDescription = giftDescription;
	}
}
