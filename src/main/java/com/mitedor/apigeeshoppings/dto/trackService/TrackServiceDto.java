/*
 * Detail of one tracked service ticket: status, schedule, cancel, edit and reschedule flags,
 * survey state, notes, and maps of cancellation reasons and survey subquestions. writeToParcel and
 * the Parcel constructor move the same sixteen scalar fields in one fixed order. The ticket
 * details, the notes and the three maps are not parceled and are null in a rebuilt copy. Three
 * setters let currentStatus, serviceDate and serviceTimeSlot change after creation.
 */
package com.mitedor.apigeeshoppings.dto.trackService;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.listServices.DetailTicket;

import java.util.HashMap;
import java.util.List;

public class TrackServiceDto extends ApigeeAdapterDto implements Parcelable{


	private DetailTicket serviceTicketDetails;
	private String serviceDoneBy;
	private HashMap<String, String> cancellationReasons;
	private String currentStatus;
	private String serviceNumber;
	private String serviceDate;
	private String serviceTimeSlot;
	private List<Note> notes;
	private HashMap<String, String> surveySubquestionRegular;
	private HashMap<String, String> surveySubquestionDetractor;
	private String ticketId;
	private String siebelTicketId;
	private String brand;
	private Boolean canCancel;
	private Boolean canEdit;
	private String ticketSubStatus;
	private String ticketSubMotSol;
	private String departmentId;
	private String serviceType;
	private Boolean surveyCompleted;
	private Boolean canReshedule;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Moving or adding a field on
	 * only one side shifts every later read onto the wrong value.
	 */
	protected TrackServiceDto(Parcel in) {
		serviceDoneBy = in.readString();
		ticketId = in.readString();
		siebelTicketId = in.readString();
		currentStatus = in.readString();
		serviceDate = in.readString();
		serviceTimeSlot = in.readString();
		// Each flag comes back as a byte compared with 0, so after a parcel round trip it is true
		// or false, never null.
		canCancel = in.readByte() != 0;
		canEdit = in.readByte() != 0;
		surveyCompleted = in.readByte() != 0;
		canReshedule = in.readByte() != 0;
		ticketSubStatus = in.readString();
		ticketSubMotSol = in.readString();
		brand = in.readString();
		serviceNumber = in.readString();
		departmentId = in.readString();
		serviceType = in.readString();
	}

	public static final Creator<TrackServiceDto> CREATOR = new Creator<TrackServiceDto>() {
		@Override
		public TrackServiceDto createFromParcel(Parcel in) {
			return new TrackServiceDto(in);
		}

		@Override
		public TrackServiceDto[] newArray(int size) {
			return new TrackServiceDto[size];
		}
	};

	public String getBrand() {
		return brand;
	}

	/**
	 * Returns the map itself, not a copy. Like notes and the survey maps, it is null on an
	 * instance rebuilt from a Parcel.
	 */
	public HashMap<String, String> getCancellationReasons() {
		return cancellationReasons;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public List<Note> getNotes() {
		return notes;
	}

	public String getServiceDate() {
		return serviceDate;
	}

	public String getServiceDoneBy() {
		return serviceDoneBy;
	}

	public String getServiceNumber() {
		return serviceNumber;
	}

	public DetailTicket getServiceTicketDetails() {
		return serviceTicketDetails;
	}

	public String getServiceTimeSlot() {
		return serviceTimeSlot;
	}

	public String getServiceType() {
		// Folds both the accented and the unaccented spelling, in any case, to "reparacion": for
		// example, "Reparación" becomes "reparacion". Every other value is returned unchanged, and
		// serviceType must be non-null here.
		return (serviceType.equalsIgnoreCase("reparacion") || serviceType.equalsIgnoreCase("reparación")?"reparacion":serviceType);
	}

	public String getSiebelTicketId() {
		return siebelTicketId;
	}

	public HashMap<String, String> getSurveySubquestionDetractor() {
		return surveySubquestionDetractor;
	}

	public HashMap<String, String> getSurveySubquestionRegular() {
		return surveySubquestionRegular;
	}

	public String getTicketId() {
		return ticketId;
	}

	public String getTicketSubMotSol() {
		return ticketSubMotSol;
	}

	public String getTicketSubStatus() {
		return ticketSubStatus;
	}

	/**
	 * Returns the boxed flag, which can be null on an instance that was not built from a Parcel.
	 */
	public Boolean isCanCancel() {
		return canCancel;
	}

	public Boolean isCanEdit() {
		return canEdit;
	}

	public Boolean isCanReshedule() {
		return canReshedule;
	}

	public Boolean isSurveyCompleted() {
		return surveyCompleted;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public void setServiceDate(String serviceDate) {
		this.serviceDate = serviceDate;
	}

	public void setServiceTimeSlot(String serviceTimeSlot) {
		this.serviceTimeSlot = serviceTimeSlot;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(serviceDoneBy);
		parcel.writeString(ticketId);
		parcel.writeString(siebelTicketId);
		parcel.writeString(currentStatus);
		parcel.writeString(serviceDate);
		parcel.writeString(serviceTimeSlot);
		// Each of the four flags must be non-null here, because the ternary unboxes it. It is
		// stored as 1 for true and 0 for false.
		parcel.writeByte((byte) (canCancel ? 1 : 0));
		parcel.writeByte((byte) (canEdit ? 1 : 0));
		parcel.writeByte((byte) (surveyCompleted ? 1 : 0));
		parcel.writeByte((byte) (canReshedule ? 1 : 0));
		parcel.writeString(ticketSubStatus);
		parcel.writeString(ticketSubMotSol);
		parcel.writeString(brand);
		parcel.writeString(serviceNumber);
		parcel.writeString(departmentId);
		parcel.writeString(serviceType);
	}
}
