/*
 * Carries one department's gift-list items, which Gson fills from JSON and which pass between
 * Android components as a Parcelable. Gson fills the three fields by their annotated JSON keys.
 * writeToParcel and the Parcel constructor must then write and read the same values in the same
 * order: the list first, then the name, then the id.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryProductsGift implements Parcelable {
    @SerializedName("departmentName")
    @Expose
    private String departmentname;
    @SerializedName("departmentId")
    @Expose
    private String departmentid;
    @SerializedName("giftListItems")
    @Expose
    private List <Giftlistitems> giftlistitems;
    
    public String getDepartmentid ( ) {
        return departmentid;
    }
    
    public String getDepartmentname ( ) {
        return departmentname;
    }
    
    public List <Giftlistitems> getGiftlistitems ( ) {
        return giftlistitems;
    }
    
    public void setDepartmentid( String departmentid ) {
        this.departmentid = departmentid;
    }
    
    public void setDepartmentname( String departmentname ) {
        this.departmentname = departmentname;
    }
    
    public void setGiftlistitems( List <Giftlistitems> giftlistitems ) {
        this.giftlistitems = giftlistitems;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // This write order fixes the read order in the constructor. Moving one line without the
        // matching one shifts every later value.
        dest.writeList( this.giftlistitems );
        dest.writeString( this.departmentname );
        dest.writeString( this.departmentid );
    }
    
    public CategoryProductsGift() {
    }
    
    protected CategoryProductsGift( Parcel in ) {
        // A fresh list is created before readList fills it, so an object rebuilt from a Parcel
        // holds a non-null list.
        this.giftlistitems = new ArrayList <Giftlistitems>( );
        // Passing the Giftlistitems class loader lets readList resolve the element class while
        // rebuilding each item.
        in.readList( this.giftlistitems, Giftlistitems.class.getClassLoader( ) );
        this.departmentname = in.readString( );
        this.departmentid = in.readString( );
    }
    
    /**
     * Android looks up this public static field by the name CREATOR to rebuild objects from a
     * Parcel; newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator <CategoryProductsGift> CREATOR = new Parcelable.Creator <CategoryProductsGift>( ) {
        @Override
        public CategoryProductsGift createFromParcel( Parcel source ) {
            return new CategoryProductsGift( source );
        }
        
        @Override
        public CategoryProductsGift[] newArray( int size ) {
            return new CategoryProductsGift[size];
        }
    };
    
    @Override
    public int describeContents ( ) {
        // Returning 0 declares that the parceled content holds no file descriptors.
        return 0;
    }
}
