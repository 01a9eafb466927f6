/*
 * Represents one available-statement entry: an Integer dateIndex, a display name and a statement
 * id, each bound to the JSON key of the same name. Unlike AvailableStatementsListDto, which holds
 * these entries, this class extends no base class.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class AvailableStatement {

	/**
	 * Kept as Integer, so a missing value stays null; unboxing it into an int would throw
	 * NullPointerException.
	 */
	@SerializedName("dateIndex")
	private Integer dateIndex;
	@SerializedName("displayName")
	private String displayName;
	@SerializedName("statementId")
	private String statementId;

	public AvailableStatement() {
		this.dateIndex = null;
		this.displayName = null;
		this.statementId = null;
	}

	public AvailableStatement(Integer dateIndex, String displayName, String statementId) {
		this.dateIndex = dateIndex;
		this.displayName = displayName;
		this.statementId = statementId;
	}

	
	public Integer getDateIndex() {
		return dateIndex;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getStatementId() {
		return statementId;
	}

	public void setDateIndex(Integer dateIndex) {
		this.dateIndex = dateIndex;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setStatementId(String statementId) {
		this.statementId = statementId;
	}

	@Override
    public String toString(){
        // Strings are printed in quotes and dateIndex is not, for example dateIndex=2,
        // displayName='x'.
        return "AvailableStatement{" +
                "dateIndex=" + dateIndex +
                ", displayName='" + displayName + '\'' +
                ", statementId='" + statementId + '\'' +
                '}';
    }
}
