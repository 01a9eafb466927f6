/*
 * Holds two purchase totals and a transferred amount for electronic items, and parcels them for
 * passing between Android components. The values are primitives, so a new object holds 0 and 0.0,
 * never null. writeToParcel writes a double, an int and a double, in the same order the Parcel
 * constructor reads them.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class ElectronicItemInfo implements Parcelable {
    
    private double totalPurchasedAmount;
    private int totalPurchasedItems;
    private double amountTransferred;
    
    public ElectronicItemInfo() {
    }
    
    public double getAmountTransferred() {
        return amountTransferred;
    }
    
    public double getTotalPurchasedAmount() {
        return totalPurchasedAmount;
    }
    
    public int getTotalPurchasedItems() {
        return totalPurchasedItems;
    }
    
    public void setAmountTransferred( double amountTransferred ) {
        this.amountTransferred = amountTransferred;
    }
    
    public void setTotalPurchasedAmount( double totalPurchasedAmount ) {
        this.totalPurchasedAmount = totalPurchasedAmount;
    }
    
    public void setTotalPurchasedItems( int totalPurchasedItems ) {
        this.totalPurchasedItems = totalPurchasedItems;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Mixing types makes an order slip costly. Reading an int where a double was written
        // consumes 4 of its 8 bytes and shifts every later read.
        dest.writeDouble( this.totalPurchasedAmount );
        dest.writeInt( this.totalPurchasedItems );
        dest.writeDouble( this.amountTransferred );
    }
    
    /**
     * Reads back double, int, double in exactly the order written, so totalPurchasedItems comes
     * from the middle slot.
     */
    protected ElectronicItemInfo( Parcel in ) {
        this.totalPurchasedAmount = in.readDouble( );
        this.totalPurchasedItems = in.readInt( );
        this.amountTransferred = in.readDouble( );
    }
    
    public static final Parcelable.Creator <ElectronicItemInfo> CREATOR = new Parcelable.Creator <ElectronicItemInfo>( ) {
        @Override
        public ElectronicItemInfo createFromParcel( Parcel source ) {
            return new ElectronicItemInfo( source );
        }
        
        @Override
        public ElectronicItemInfo[] newArray( int size ) {
            return new ElectronicItemInfo[size];
        }
    };
    
    /**
     * Returning 0 declares that no file descriptors are among the parceled values.
     */
    @Override
    public int describeContents ( ) {
        return 0;
    }
}
