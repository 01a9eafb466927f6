/*
 * Extends AtgAdapterDto with two lists of StatesStoresData, one for states and one for stores, and
 * parcels both as typed lists.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class StateDto extends AtgAdapterDto implements Parcelable{



    private List<StatesStoresData> states = null;
    private List<StatesStoresData> stores = null;

    public StateDto() {

    }

    public List<StatesStoresData> getStates() {
        return states;
    }

    public List<StatesStoresData> getStores() {
        return stores;
    }

    public void setStates(List<StatesStoresData> states) {
        this.states = states;
    }

    public void setStores(List<StatesStoresData> stores) {
        this.stores = stores;
    }

    public static final Creator<StateDto> CREATOR = new Creator<StateDto>() {
        @Override
        public StateDto createFromParcel(Parcel in) {
            return new StateDto(in);
        }

        @Override
        public StateDto[] newArray(int size) {
            return new StateDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A typed list stores no class name per element, so the reader must supply
        // StatesStoresData.CREATOR. States go first and stores second, matching the constructor. A
        // null list is written as a length of -1 and read back as null.
        dest.writeTypedList(this.states);
        dest.writeTypedList(this.stores);
    }

    protected StateDto(Parcel in) {
        this.states = in.createTypedArrayList(StatesStoresData.CREATOR);
        this.stores = in.createTypedArrayList(StatesStoresData.CREATOR);
    }
}
