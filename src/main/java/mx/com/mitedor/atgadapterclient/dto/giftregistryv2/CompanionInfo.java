/*
 * Adds a companionId to the guest fields inherited from BaseGuestInfo and parcels the whole set
 * for passing between Android components. writeToParcel writes companionId first, then the
 * inherited values, and the Parcel constructor reads them back in that same order. A field added
 * to BaseGuestInfo is not carried across unless both methods here are extended.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.params.giftregistryv2.BaseGuestInfo;

public class CompanionInfo extends BaseGuestInfo implements Parcelable {
    private String companionId;
    
    public CompanionInfo() {
    }
    
    public String getCompanionId() {
        return companionId;
    }
    
    public void setCompanionId( String companionId ) {
        this.companionId = companionId;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( this.companionId );
        // ageGroup goes through writeInt and readInt, so both sides treat it as a 32-bit integer.
        dest.writeInt( this.ageGroup );
        dest.writeString( this.firstName );
        dest.writeString( this.gender );
        dest.writeString( this.groupName );
        dest.writeString( this.lastName );
        // checked is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte( this.checked ? ( byte ) 1 : ( byte ) 0 );
    }
    
    /**
     * Java runs the BaseGuestInfo no-argument constructor before these reads, and each field read
     * here then overwrites whatever value it set.
     */
    protected CompanionInfo( Parcel in ) {
        this.companionId = in.readString( );
        this.ageGroup = in.readInt( );
        this.firstName = in.readString( );
        this.gender = in.readString( );
        this.groupName = in.readString( );
        this.lastName = in.readString( );
        this.checked = in.readByte( ) != 0;
    }
    
    public static final Parcelable.Creator <CompanionInfo> CREATOR = new Parcelable.Creator <CompanionInfo>( ) {
        @Override
        public CompanionInfo createFromParcel( Parcel source ) {
            return new CompanionInfo( source );
        }
        
        @Override
        public CompanionInfo[] newArray( int size ) {
            return new CompanionInfo[size];
        }
    };
    
    @Override
    public int describeContents ( ) {
        return 0;
    }
}
