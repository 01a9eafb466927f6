/*
 * Collects the click-and-collect choices for picking an address or store and turns them into the
 * string map that BaseParams exposes for a request. Callers fill the fields through the setters
 * and then call getParams, which rebuilds the inherited paramsMap from scratch on each call.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.clickncollect;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class SelectAddressParams extends BaseParams {

	private String cnc_module;
	private String location_id;
	private String name;
	private String selected_state_id;
	private String ship_to_address_name;
	private Boolean ship_to_store;

	public String getCnc_module() {
		return cnc_module;
	}

	public String getLocation_id() {
		return location_id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Clears the inherited map before appending, so keys from an earlier build never linger. It
	 * returns that same shared map, so a result kept from a previous call changes when this runs
	 * again.
	 */
	@Override
	public Map<String, String> getParams() {
		paramsMap.clear();

		appendParameter("location-id", location_id);
		appendParameter("ship-to-store", ship_to_store);
		appendParameter("selected-state-id", selected_state_id);
		appendParameter("cnc-module", cnc_module);
		appendParameter("name", name);
		appendParameter("ship-to-address-name", ship_to_address_name);

		return paramsMap;
	}

	public String getSelected_state_id() {
		return selected_state_id;
	}

	public String getShip_to_address_name() {
		return ship_to_address_name;
	}

	public Boolean getShip_to_store() {
		return ship_to_store;
	}

	public void setCnc_module(String cnc_module) {
		this.cnc_module = cnc_module;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected_state_id(String selected_state_id) {
		this.selected_state_id = selected_state_id;
	}

	public void setShip_to_address_name(String ship_to_address_name) {
		this.ship_to_address_name = ship_to_address_name;
	}

	public void setShip_to_store(Boolean ship_to_store) {
		this.ship_to_store = ship_to_store;
	}
}
