/*
 * Pairs a list of DebitCard entries with a type string; the list is null until setCards is called.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

public class DataDebit {

	private List<DebitCard> cards;
	private String type;

	public List<DebitCard> getCards() {
		return cards;
	}

	public String getType() {
		return type;
	}

	public void setCards(List<DebitCard> cards) {
		this.cards = cards;
	}

	public void setType(String type) {
		this.type = type;
	}
}
