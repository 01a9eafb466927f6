/*
 * Holds the list of AvailableStatement entries under the JSON key availableStatementsList; the
 * list can be set through the constructor or the setter.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class AvailableStatementsListDto extends AtgAdapterDto {

	@SerializedName("availableStatementsList")
	private List<AvailableStatement> availableStatementsList;

	public AvailableStatementsListDto() {
		this.availableStatementsList = null;
	}
	
	/**
	 * Stores the given list itself, not a copy, so later changes to that list show through this
	 * object.
	 */
	public AvailableStatementsListDto(List<AvailableStatement> availableStatementsList) {
		this.availableStatementsList = availableStatementsList;
	}

	public List<AvailableStatement> getAvailableStatementsList() {
		return availableStatementsList;
	}

	public void setAvailableStatementsList(List<AvailableStatement> availableStatementsList) {
		this.availableStatementsList = availableStatementsList;
	}

	@Override
    public String toString(){
        // Relies on List.toString, which calls AvailableStatement.toString for each entry; a null
        // list prints as null.
        return "AvailableStatementsListDto{" +
                "availableStatementsList=" + availableStatementsList +
                '}';
    }
}
