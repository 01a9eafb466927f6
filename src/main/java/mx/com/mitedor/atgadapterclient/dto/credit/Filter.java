package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

public class Filter {

	@c("cycle")
	private int cycle;
	@c("endDate")
	private String endDate;
	@c("startDate")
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
