/*
 * Wraps an EDD details response, adding the EddDetails payload and an untyped links list to what
 * it inherits from AtgAdapterDto. Its fields have no @SerializedName, so the JSON keys must match
 * the field names.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * model of the EDD details response
 */
public class EddDetailsDto extends AtgAdapterDto {

	private EddDetails eddDetails;
	private List<Object> links;

	public EddDetails getEddDetails() {
		return eddDetails;
	}

	public List<Object> getLinks() {
		return links;
	}

	public void setEddDetails(EddDetails eddDetails) {
		this.eddDetails = eddDetails;
	}

	public void setLinks(List<Object> links) {
		this.links = links;
	}
}
