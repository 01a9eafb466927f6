/*
 * Wraps one page of shipments: total page count, current page number, page size and the
 * ShipmentDto entries on that page. Gson fills it from JSON whose list sits under the key
 * "orders". No relation among the paging numbers is computed or checked here; each is stored as
 * received.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ShipmentsListDto extends AtgAdapterDto {

	/**
	 * The three paging values are boxed Integers, so an absent value reads as null rather than 0.
	 * Unboxing without a check throws.
	 */
	private Integer totalPages;

	private Integer currentPage;

	private Integer itemsPerPage;

	/**
	 * The JSON key is "orders", not the field name. Removing the annotation would leave the list
	 * null after deserialization of such payloads.
	 */
	@SerializedName("orders")
	private List<ShipmentDto> shippingOrdersList;


	public ShipmentsListDto() {
		this.totalPages = null;
		this.currentPage = null;
		this.itemsPerPage = null;
		this.shippingOrdersList = null;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public Integer getItemsPerPage() {
		return itemsPerPage;
	}

	public List<ShipmentDto> getShippingOrdersList() {
		return shippingOrdersList;
	}

	public Integer getTotalPages() {
		return totalPages;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public void setItemsPerPage(Integer itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	public void setShippingOrdersList(List<ShipmentDto> shippingOrdersList) {
		this.shippingOrdersList = shippingOrdersList;
	}

	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}

	@Override
	public String toString() {
		return "ShipmentsListDto{" +
				"totalPages=" + totalPages +
				", currentPage=" + currentPage +
				", itemsPerPage=" + itemsPerPage +
				", shippingOrdersList=" + shippingOrdersList +
				'}';
	}

	/**
	 * The parameter order is totalPages, currentPage, itemsPerPage. Three Integers in a row make a
	 * swapped call compile silently.
	 */
	public ShipmentsListDto(Integer totalPages, Integer currentPage, Integer itemsPerPage, List<ShipmentDto> shippingOrdersList) {
		this.totalPages = totalPages;
		this.currentPage = currentPage;
		this.itemsPerPage = itemsPerPage;
		this.shippingOrdersList = shippingOrdersList;
	}

}
