/*
 * Holds one celebrant's profile data (eleven strings) plus five boolean flags about which controls
 * and fields to show and what the user may do, and moves it between Android components as a
 * Parcelable. A new object has all flags false and all strings null until the setters run.
 * writeToParcel and the Parcel constructor share one fixed order that mixes strings and flag
 * bytes. Both sides must keep that order, not the order in which the fields are declared.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

public class CelebrityInfo implements Parcelable {
    private boolean displayEliminarButton;
    private String repositoryId;
    private boolean iscoOwner;
    private boolean displayEmailField;
    private boolean hasPermission;
    private String firstName;
    private String title;
    private String lastName;
    private String profileId;
    private String email;
    private String nickName;
    private String phone;
    private String motherName;
    private String dateOfBirth;
    private boolean displayEditButton;
    private String celebrityLabel;
    
    public CelebrityInfo() {
    }
    
    public String getCelebrityLabel() {
        return celebrityLabel;
    }
    
    public String getDateOfBirth() {
        return dateOfBirth;
    }
    
    public String getEmail() {
        return email;
    }
    
    public String getFirstName() {
        return firstName;
    }
    
    public String getLastName() {
        return lastName;
    }
    
    public String getMotherName() {
        return motherName;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getPhone() {
        return phone;
    }
    
    public String getProfileId() {
        return profileId;
    }
    
    public String getRepositoryId() {
        return repositoryId;
    }
    
    public String getTitle() {
        return title;
    }
    
    /**
     * The boolean getters add the is prefix to the field names as they stand, which yields names
     * such as isHasPermission and isIscoOwner; renaming a field alone leaves these method names
     * unchanged.
     */
    public boolean isDisplayEditButton() {
        return displayEditButton;
    }
    
    public boolean isDisplayEliminarButton() {
        return displayEliminarButton;
    }
    
    public boolean isDisplayEmailField() {
        return displayEmailField;
    }
    
    public boolean isHasPermission() {
        return hasPermission;
    }
    
    public boolean isIscoOwner() {
        return iscoOwner;
    }
    
    public void setCelebrityLabel( String celebrityLabel ) {
        this.celebrityLabel = celebrityLabel;
    }
    
    public void setDateOfBirth( String dateOfBirth ) {
        this.dateOfBirth = dateOfBirth;
    }
    
    public void setDisplayEditButton( boolean displayEditButton ) {
        this.displayEditButton = displayEditButton;
    }
    
    public void setDisplayEliminarButton( boolean displayEliminarButton ) {
        this.displayEliminarButton = displayEliminarButton;
    }
    
    public void setDisplayEmailField( boolean displayEmailField ) {
        this.displayEmailField = displayEmailField;
    }
    
    public void setEmail( String email ) {
        this.email = email;
    }
    
    public void setFirstName( String firstName ) {
        this.firstName = firstName;
    }
    
    public void setHasPermission( boolean hasPermission ) {
        this.hasPermission = hasPermission;
    }
    
    public void setIscoOwner( boolean iscoOwner ) {
        this.iscoOwner = iscoOwner;
    }
    
    public void setLastName( String lastName ) {
        this.lastName = lastName;
    }
    
    public void setMotherName( String motherName ) {
        this.motherName = motherName;
    }
    
    public void setNickName( String nickName ) {
        this.nickName = nickName;
    }
    
    public void setPhone( String phone ) {
        this.phone = phone;
    }
    
    public void setProfileId( String profileId ) {
        this.profileId = profileId;
    }
    
    public void setRepositoryId( String repositoryId ) {
        this.repositoryId = repositoryId;
    }
    
    public void setTitle( String title ) {
        this.title = title;
    }
    
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Eleven strings and five flags are written, sixteen values in all, and the constructor
        // below reads sixteen back in the same sequence.
        dest.writeString( this.repositoryId );
        dest.writeString( this.title );
        dest.writeString( this.dateOfBirth );
        // Each flag is stored as one byte, 1 for true and 0 for false. For example,
        // displayEditButton true writes 1, and the constructor turns 1 != 0 back into true.
        dest.writeByte( this.displayEditButton ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.displayEliminarButton ? ( byte ) 1 : ( byte ) 0 );
        // celebrityLabel sits between the first two flags and the last three. A reader that
        // skipped it or read it in another place would take the wrong values for every later
        // field.
        dest.writeString( this.celebrityLabel );
        dest.writeByte( this.displayEmailField ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.hasPermission ? ( byte ) 1 : ( byte ) 0 );
        dest.writeByte( this.iscoOwner ? ( byte ) 1 : ( byte ) 0 );
        dest.writeString( this.firstName );
        dest.writeString( this.lastName );
        dest.writeString( this.profileId );
        dest.writeString( this.email );
        dest.writeString( this.nickName );
        dest.writeString( this.phone );
        dest.writeString( this.motherName );
    }
    
    protected CelebrityInfo( Parcel in ) {
        this.repositoryId = in.readString( );
        this.title = in.readString( );
        this.dateOfBirth = in.readString( );
        // Any nonzero byte reads as true. Since writeToParcel only writes 0 or 1, testing != 0
        // gives the same result as testing == 1.
        this.displayEditButton = in.readByte( ) != 0;
        this.displayEliminarButton = in.readByte( ) != 0;
        this.celebrityLabel = in.readString( );
        this.displayEmailField = in.readByte( ) != 0;
        this.hasPermission = in.readByte( ) != 0;
        this.iscoOwner = in.readByte( ) != 0;
        this.firstName = in.readString( );
        this.lastName = in.readString( );
        this.profileId = in.readString( );
        this.email = in.readString( );
        this.nickName = in.readString( );
        this.phone = in.readString( );
        this.motherName = in.readString( );
    }
    
    /**
     * Android finds this public static CREATOR by name; createFromParcel delegates to the
     * protected constructor, which expects exactly the sequence writeToParcel produced.
     */
    public static final Parcelable.Creator <CelebrityInfo> CREATOR = new Parcelable.Creator <CelebrityInfo>( ) {
        @Override
        public CelebrityInfo createFromParcel( Parcel source ) {
            return new CelebrityInfo( source );
        }
        
        @Override
        public CelebrityInfo[] newArray( int size ) {
            return new CelebrityInfo[size];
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
