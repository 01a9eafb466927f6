/*
 * Adds a single paperlessMessage string to the fields inherited from AtgAdapterDto, exposed
 * through one getter and one setter.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PaperlessEnrollmentDetails extends AtgAdapterDto {

	private String paperlessMessage;

	public String getPaperlessMessage() {
		return paperlessMessage;
	}

	public void setPaperlessMessage(String paperlessMessage) {
		this.paperlessMessage = paperlessMessage;
	}
}
