/*
 * Wraps the JSON response for one event, decoding the grEventDetails object into a GrEventDetails
 * field beside whatever AtgAdapterDto carries.
 */
package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class GetEventDetailsResponseDto extends AtgAdapterDto implements Serializable {

	@SerializedName("grEventDetails")
	private GrEventDetails grEventDetails = null;

	@SerializedName("grEventDetails")
	public GrEventDetails getGrEventDetails() {
		return grEventDetails;
	}

	@SerializedName("grEventDetails")
	public void setGrEventDetails(GrEventDetails grEventDetails) {
		this.grEventDetails = grEventDetails;
	}

	@Override
	public String toString() {
		// GrEventDetails has no toString of its own, so this prints its default identity text, or
		// null when the key was absent.
		return "GetEventDetailsResponseDto{grEventDetails=" + grEventDetails + "}";
	}

}
