/*
 * Holds the values for one card enrollment and keeps enrollmentCode as AES-encrypted Base64 text.
 * setEnrollmentCode runs the given value through CardDecryptor and re-encrypts any non-empty
 * result with the app AES key. setCardNumber also overwrites enrollmentCode with the encrypted
 * card number, so whichever of the two setters runs last decides the final code.
 */
package util.enrollment;

import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;

import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.CardDecryptor;
import util.crypto5.AesCipher;

public class EnrollmentData {

	private String token;
	private String cardNumber;
	private String email;
	private String phone;
	private String enrollmentCode;
	private String customerId;

	/**
	 * If decryption yields null or empty text, the value passed to setEnrollmentCode is kept
	 * unchanged.
	 */
	private void refreshEnrollmentCode() {
		String clearCode = CardDecryptor.decrypt(this.enrollmentCode);
		if (!Strings.isNullOrEmpty(clearCode)) {
			this.decryptAndStore(clearCode);
		}
	}

	// Encrypts the given value and stores it as the enrollment code
	private void decryptAndStore(String clearCode) {
		if (!Strings.isNullOrEmpty(clearCode)) {
			try {
				// On any exception the previous enrollmentCode stays. Line breaks are stripped so
				// the Base64 value is a single line.
				this.enrollmentCode = AesCipher.encodeBase64(
						AesCipher.encrypt(clearCode.getBytes(StandardCharsets.UTF_8), AppConstants.getAesKey())
				).replace("\n", "");
			} catch (Exception e) {
				/* discard */
			}
		}
	}

	// ── Accessors ────────────────────────────────────────────────

	public String getToken() { return token; }

	public String getCardNumber() { return cardNumber; }

	public String getEmail() { return email; }

	public String getPhone() { return phone; }

	public String getEnrollmentCode() { return enrollmentCode; }

	public String getCustomerId() { return customerId; }

	// ── Mutators ─────────────────────────────────────────────────

	public void setCardNumber(String value) {
		this.cardNumber = value;
		this.decryptAndStore(value);
	}

	public void setEmail(String value) { this.email = value; }

	public void setPhone(String value) { this.phone = value; }

	public void setEnrollmentCode(String value) {
		this.enrollmentCode = value;
		this.refreshEnrollmentCode();
	}

	public void setCustomerId(String value) { this.customerId = value; }
}
