/*
 * Holds a celebrated person's id, name, recipient index and address id as four strings, and
 * carries them between Android components as a Parcelable. writeToParcel writes celebratedId,
 * celebratedName, recipientIndex and addressId in that order, and the Parcel constructor reads
 * them back in the same order. Any new field must be added at the same position in both methods.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class CelebratedGiftRegistryDto implements Parcelable {
    
    private String celebratedId;
    private String celebratedName;
    private String recipientIndex;
    private String addressId;
    
    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public CelebratedGiftRegistryDto() {
    }
    
    public String getAddressId() {
        return addressId;
    }
    
    public String getCelebratedId() {
        return celebratedId;
    }
    
    public String getCelebratedName() {
        return celebratedName;
    }
    
    public String getRecipientIndex() {
        return recipientIndex;
    }
    
    public void setAddressId( String addressId ) {
        this.addressId = addressId;
    }
    
    public void setCelebratedId( String celebratedId ) {
        this.celebratedId = celebratedId;
    }
    
    public void setCelebratedName( String celebratedName ) {
        this.celebratedName = celebratedName;
    }
    
    public void setRecipientIndex( String recipientIndex ) {
        this.recipientIndex = recipientIndex;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( this.celebratedId );
        dest.writeString( this.celebratedName );
        dest.writeString( this.recipientIndex );
        dest.writeString( this.addressId );
    }
    
    /**
     * Each readString returns the next string written by writeToParcel, and a null written there
     * comes back as null, so unset fields stay null after the round trip.
     */
    protected CelebratedGiftRegistryDto( Parcel in ) {
        this.celebratedId = in.readString( );
        this.celebratedName = in.readString( );
        this.recipientIndex = in.readString( );
        this.addressId = in.readString( );
    }
    
    /**
     * Android finds this public static CREATOR by name to rebuild the object from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator <CelebratedGiftRegistryDto> CREATOR = new Parcelable.Creator <CelebratedGiftRegistryDto>( ) {
        @Override
        public CelebratedGiftRegistryDto createFromParcel( Parcel source ) {
            return new CelebratedGiftRegistryDto( source );
        }
        
        @Override
        public CelebratedGiftRegistryDto[] newArray( int size ) {
            return new CelebratedGiftRegistryDto[size];
        }
    };
    
    @Override
    public int describeContents ( ) {
        return 0;
    }
}
