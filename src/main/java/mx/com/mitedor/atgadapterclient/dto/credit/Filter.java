/*
 * Holds a query filter made of a cycle number plus start and end dates, each bound by Gson to its
 * annotated JSON key.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class Filter {

	/**
	 * Primitive int: it stays 0 when unset or when the key is absent from the JSON.
	 */
	@SerializedName("cycle")
	private int cycle;
	@SerializedName("endDate")
	private String endDate;
	@SerializedName("startDate")
	private String startDate;

	public int getCycle() {
		return cycle;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
