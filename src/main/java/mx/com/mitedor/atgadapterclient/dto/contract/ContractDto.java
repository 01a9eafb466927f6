/*
 * Carries a single contract-details string from the JSON key contractDetails, with a getter, a
 * setter and a toString.
 */
package mx.com.mitedor.atgadapterclient.dto.contract;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class ContractDto extends AtgAdapterDto {

    @SerializedName("contractDetails")
    private String contractDetails;

    public String getContractDetails() {
        return contractDetails;
    }

    public void setContractDetails(String contractDetails) {
        this.contractDetails = contractDetails;
    }

    @Override
    public String toString () {
        // Prints the value in single quotes, so a null value prints as 'null' inside the quotes.
        return "ContractDto{" +
                "contractDetails='" + contractDetails + '\'' +
                '}';
    }

}
