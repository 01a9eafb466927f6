/*
 * Holds the gift-table data for the store list: an alert title, a status, and the candidate gifts.
 * A status of 0 selects the fine colour and green arrow, and any other value the warning look.
 */
package util.clickcollect;

import java.util.List;

public class GiftTableState {
	private String title;
	private int status;
	private GiftTable selectedGift;
	private List<GiftTable> gifts;
	private boolean visible = true;

	public GiftTableState(){
		// A new state therefore renders its alert with the fine colour until setStatus changes it.
		this.status = 0;
	}

	public List<GiftTable> getGifts() {
		return gifts;
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return status;
	}

	public void setSelectedGift(GiftTable gift) {
		this.selectedGift = gift;
	}

	public void setGifts(List<GiftTable> gifts) {
		this.gifts = gifts;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
