/*
 * Carries one confirmation text from the JSON key confirmationText, set through either constructor
 * or the setter.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class BlockCreditCardDto extends AtgAdapterDto {
	
	@SerializedName("confirmationText")
	private String confirmationText;

	/**
	 * Setting null here matches the field default, so the two constructors differ only in whether
	 * a text is given.
	 */
	public BlockCreditCardDto() {
		this.confirmationText = null;
	}

	public BlockCreditCardDto(String confirmationText) {
		this.confirmationText = confirmationText;
	}

	public String getConfirmationText() {
		return confirmationText;
	}

	public void setConfirmationText(String confirmationText) {
		this.confirmationText = confirmationText;
	}

	@Override
    public String toString(){
        return "BlockCreditCardDto{" +
                "confirmationText='" + confirmationText + '\'' +
                '}';
    }
}
