/*
 * Carries one page of an event search: the page number, the total match count, the event types and
 * the matching events, and parcels them for passing between Android components. writeToParcel and
 * the Parcel constructor follow one fixed order: total count, page number, types, then events.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetEventsBySearchableAdvanceDto
        extends AtgAdapterDto
        implements Parcelable {

    public GetEventsBySearchableAdvanceDto() {
    }

    private int currentPageNumber;
    /**
     * Boxed so that an absent count can stay null, whereas currentPageNumber defaults to 0.
     */
    private Integer totalResultsMatchedCount;
    private List<String> eventTypes =  new ArrayList<>();
    private List<ResultSearchGiftRegistryDto> events =  new ArrayList<>();

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public List<String> getEventTypes() {
        return eventTypes;
    }

    public List<ResultSearchGiftRegistryDto> getEvents() {
        return events;
    }

    public Integer getTotalResultsMatchedCount() {
        return totalResultsMatchedCount;
    }

    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public void setEventTypes(List<String> eventTypes) {
        this.eventTypes = eventTypes;
    }

    public void setEvents(List<ResultSearchGiftRegistryDto> events) {
        this.events = events;
    }

    public void setTotalResultsMatchedCount(Integer totalResultsMatchedCount) {
        this.totalResultsMatchedCount = totalResultsMatchedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue records a type tag before the number, which is what lets a null Integer be
        // written and read back as null.
        parcel.writeValue(this.totalResultsMatchedCount);
        parcel.writeInt(this.currentPageNumber);
        parcel.writeStringList(this.eventTypes);
        // writeTypedList writes each element without its class name, so the reader must know the
        // element type; the constructor supplies ResultSearchGiftRegistryDto.CREATOR for that.
        parcel.writeTypedList(this.events);
    }

    public static final Parcelable.Creator<GetEventsBySearchableAdvanceDto> CREATOR =
            new Parcelable.Creator<GetEventsBySearchableAdvanceDto>() {
                @Override
                public GetEventsBySearchableAdvanceDto createFromParcel(Parcel parcel) {
                    return new GetEventsBySearchableAdvanceDto(parcel);
                }

                @Override
                public GetEventsBySearchableAdvanceDto[] newArray(int i) {
                    return new GetEventsBySearchableAdvanceDto[i];
                }
            };

    protected GetEventsBySearchableAdvanceDto(Parcel parcel) {
        // The cast is needed because readValue returns Object; it reads the tag written by
        // writeValue and yields either null or the Integer.
        this.totalResultsMatchedCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.currentPageNumber = parcel.readInt();
        // Both create methods return null when a null list was written, so null lists survive the
        // round trip as null rather than turning empty.
        this.eventTypes = parcel.createStringArrayList();
        this.events = parcel.createTypedArrayList(ResultSearchGiftRegistryDto.CREATOR);
    }

}
