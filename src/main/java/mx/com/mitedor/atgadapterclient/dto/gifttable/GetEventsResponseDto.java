/*
 * Wraps the JSON response that lists events: the grEvents array is decoded into a list of GrEvent
 * summaries, which stays null when the key is missing.
 */
package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetEventsResponseDto extends AtgAdapterDto implements Serializable {

	@SerializedName("grEvents")
	private List<GrEvent> grEvents;

	@SerializedName("grEvents")
	public List<GrEvent> getGrEvents() {
		return grEvents;
	}

	@SerializedName("grEvents")
	public void setGrEvents(List<GrEvent> grEvents) {
		this.grEvents = grEvents;
	}

}
