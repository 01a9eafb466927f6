package mx.com.mitedor.atgadapterclient.dto.gifttable;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.c;

public class GetEventDetailsResponseDto extends AtgAdapterDto implements Serializable {

	@c("grEventDetails")
	private GrEventDetails grEventDetails = null;

	@c("grEventDetails")
	public GrEventDetails getGrEventDetails() {
		return grEventDetails;
	}

	@c("grEventDetails")
	public void setGrEventDetails(GrEventDetails grEventDetails) {
		this.grEventDetails = grEventDetails;
	}

	/**
	 * GrEventDetails does not override toString, so this prints its class name and hash, not its
	 * fields.
	 */
	@Override
	public String toString() {
		return "GetEventDetailsResponseDto{grEventDetails=" + grEventDetails + "}";
	}

}
