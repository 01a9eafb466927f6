/*
 * Holds the owner name, address name and id of a delivery address, which Gson fills from the JSON
 * keys in its annotations and which is parceled for passing between Android components.
 * writeToParcel writes deliveryOwnerName, deliveryAddressName and deliveryAddressId in that order,
 * and the Parcel constructor reads them back the same way.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryAddressInfo implements Parcelable {
    @SerializedName("deliveryOwnerName")
    @Expose
    private String deliveryOwnerName;
    @SerializedName("deliveryAddressName")
    @Expose
    private String deliveryAddressName;
    @SerializedName( "deliveryAddressId" )
    @Expose
    private String deliveryAddressId;
    
    public String getDeliveryAddressId ( ) {
        return deliveryAddressId;
    }
    
    public String getDeliveryAddressName ( ) {
        return deliveryAddressName;
    }
    
    public String getDeliveryOwnerName ( ) {
        return deliveryOwnerName;
    }
    
    public void setDeliveryAddressId( String deliveryAddressId ) {
        this.deliveryAddressId = deliveryAddressId;
    }
    
    public void setDeliveryAddressName( String deliveryAddressName ) {
        this.deliveryAddressName = deliveryAddressName;
    }
    
    public void setDeliveryOwnerName( String deliveryOwnerName ) {
        this.deliveryOwnerName = deliveryOwnerName;
    }
    
    /**
     * Gson can build instances through this no-argument constructor; fields whose keys are missing
     * from the JSON stay null.
     */
    public DeliveryAddressInfo() {
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( this.deliveryOwnerName );
        dest.writeString( this.deliveryAddressName );
        dest.writeString( this.deliveryAddressId );
    }
    
    /**
     * The three reads must follow the write order above; reading them in any other order would
     * swap the strings without any error.
     */
    protected DeliveryAddressInfo( Parcel in ) {
        this.deliveryOwnerName = in.readString( );
        this.deliveryAddressName = in.readString( );
        this.deliveryAddressId = in.readString( );
    }
    
    /**
     * Android finds this public static CREATOR by name to rebuild the object; newArray only
     * allocates an empty typed array.
     */
    public static final Parcelable.Creator <DeliveryAddressInfo> CREATOR = new Parcelable.Creator <DeliveryAddressInfo>( ) {
        @Override
        public DeliveryAddressInfo createFromParcel( Parcel source ) {
            return new DeliveryAddressInfo( source );
        }
        
        @Override
        public DeliveryAddressInfo[] newArray( int size ) {
            return new DeliveryAddressInfo[size];
        }
    };
    
    @Override
    public int describeContents ( ) {
        return 0;
    }
}
