/*
 * Holds the EDD payload of an EddDetailsDto, made of per-SKU error messages and the product list.
 * Both lists are null until set and are stored as given.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

import java.util.List;

/**
 * model of the EDD data
 * @see EddDetailsDto
 */
public class EddDetails {

	private List<EdderrorMessagesItem> edderrorMessages;
	private List<ProductsItem> products;

	public List<EdderrorMessagesItem> getEdderrorMessages() {
		return edderrorMessages;
	}

	public List<ProductsItem> getProducts() {
		return products;
	}

	public void setEdderrorMessages(List<EdderrorMessagesItem> edderrorMessages) {
		this.edderrorMessages = edderrorMessages;
	}

	public void setProducts(List<ProductsItem> products) {
		this.products = products;
	}

}
