/*
 * Represents one step in a shipment's progress: a position number, a stage name and a date string,
 * each settable after construction.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

public class ShipmentStage {

	/**
	 * Boxed Integer, so it is null when built with the empty constructor or when the index is
	 * absent from the source data.
	 */
	private Integer index;

	private String stageName;

	private String stageDate;

	public ShipmentStage(
			Integer index,
			String stageName,
			String stageDate
	) {
		this.index = index;
		this.stageName = stageName;
		this.stageDate = stageDate;
	}

	public Integer getIndex() {
		return index;
	}

	public String getStageDate() {
		return stageDate;
	}

	public String getStageName() {
		return stageName;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setStageDate(String stageDate) {
		this.stageDate = stageDate;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	@Override
	public String toString() {
		return "ShipmentStage{" +
				"index=" + index +
				", stageName='" + stageName + '\'' +
				", stageDate='" + stageDate + '\'' +
				'}';
	}

	public ShipmentStage() {
	}
}
