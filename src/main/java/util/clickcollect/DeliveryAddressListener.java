/*
 * Callbacks for a delivery-address list: delete, edit, select, set as default, or add a new
 * address.
 */
package util.clickcollect;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;

public interface DeliveryAddressListener {
	void onDelete(DeliveryAddress deliveryAddress);

	void onEdit(DeliveryAddress deliveryAddress);

	void onSelect(DeliveryAddress deliveryAddress);

	void onSetDefault(DeliveryAddress deliveryAddress);

	void onAddNew();
}
