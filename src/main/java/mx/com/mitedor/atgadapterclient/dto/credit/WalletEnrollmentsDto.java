/*
 * Extends AtgAdapterDto with a list of WalletEnrollment entries. The list stays null until it is
 * set, so callers must check it before iterating.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class WalletEnrollmentsDto extends AtgAdapterDto {

	private List<WalletEnrollment> eWalletEnrollments;

	/**
	 * @return The eWalletEnrollments
	 */
	public List<WalletEnrollment> geteWalletEnrollments() {
		return eWalletEnrollments;
	}

	/**
	 * @param eWalletEnrollments The eWalletEnrollments
	 */
	public void seteWalletEnrollments(List<WalletEnrollment> eWalletEnrollments) {
		this.eWalletEnrollments = eWalletEnrollments;
	}

}
