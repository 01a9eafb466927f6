/*
 * Holds four strings for one gift detail entry (SKU name, SKU image, address name and remision
 * number) and parcels them for passing between Android components. The Parcel constructor reads
 * them in the same order writeToParcel writes them: skuName, skuImage, addressName,
 * remisionNumber.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class ClosingGiftDetail implements Parcelable {
    
    private String skuName;
    private String skuImage;
    private String addressName;
    private String remisionNumber;
    
    /**
     * Leaves all four strings null until the setters run.
     */
    public ClosingGiftDetail() {
    }
    
    public String getAddressName() {
        return addressName;
    }
    
    public String getRemisionNumber() {
        return remisionNumber;
    }
    
    public String getSkuImage() {
        return skuImage;
    }
    
    public String getSkuName() {
        return skuName;
    }
    
    public void setAddressName( String addressName ) {
        this.addressName = addressName;
    }
    
    public void setRemisionNumber( String remisionNumber ) {
        this.remisionNumber = remisionNumber;
    }
    
    public void setSkuImage( String skuImage ) {
        this.skuImage = skuImage;
    }
    
    public void setSkuName( String skuName ) {
        this.skuName = skuName;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // All four values are strings, so swapping two writes would not fail at runtime. It would
        // silently put one field's text into another, so keep this order matched with the
        // constructor.
        dest.writeString( this.skuName );
        dest.writeString( this.skuImage );
        dest.writeString( this.addressName );
        dest.writeString( this.remisionNumber );
    }
    
    protected ClosingGiftDetail( Parcel in ) {
        this.skuName = in.readString( );
        this.skuImage = in.readString( );
        this.addressName = in.readString( );
        this.remisionNumber = in.readString( );
    }
    
    /**
     * Android locates this public static CREATOR by name to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator <ClosingGiftDetail> CREATOR = new Parcelable.Creator <ClosingGiftDetail>( ) {
        @Override
        public ClosingGiftDetail createFromParcel( Parcel source ) {
            return new ClosingGiftDetail( source );
        }
        
        @Override
        public ClosingGiftDetail[] newArray( int size ) {
            return new ClosingGiftDetail[size];
        }
    };
    
    @Override
    public int describeContents ( ) {
        return 0;
    }
}
