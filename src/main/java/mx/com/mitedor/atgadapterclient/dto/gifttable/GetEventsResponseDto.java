package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

public class GetEventsResponseDto extends AtgAdapterDto implements Serializable {

	@c("grEvents")
	private List<GrEvent> grEvents;

	/**
	 * Returns the stored list itself, or null if never set. Changes made through it alter this
	 * response.
	 */
	@c("grEvents")
	public List<GrEvent> getGrEvents() {
		return grEvents;
	}

	@c("grEvents")
	public void setGrEvents(List<GrEvent> grEvents) {
		this.grEvents = grEvents;
	}

}
