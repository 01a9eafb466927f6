/*
 * Holds a wishlist summary as a Parcelable so it can be carried through Android Parcels.
 * writeToParcel and WishlistCreator must keep the same field order and the same presence flags, or
 * the values are read into the wrong fields.
 */
package util.wishlist2

import android.os.Parcel
import android.os.Parcelable

data class Wishlist(
    val isDefault: Boolean,
    val isSystemCreated: Boolean?,
    val lastModifiedDate: String,
    val productsCount: Int?,
    val wishlistId: String,
    val wishlistName: String,
    val creationDate: String
): Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as the ints 1 or 0.
        parcel.writeInt(if (this.isDefault) 1 else 0)
        // nullable values are preceded by a presence flag
        if(this.isSystemCreated == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isSystemCreated) 1 else 0)
        }
        parcel.writeString(this.lastModifiedDate)
        if(this.productsCount == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.productsCount)
        }
        parcel.writeString(this.wishlistId)
        parcel.writeString(this.wishlistName)
        parcel.writeString(this.creationDate)
    }

    class WishlistCreator : Parcelable.Creator<Wishlist> {
        override fun createFromParcel(parcel: Parcel): Wishlist {
            return Wishlist(
                isDefault = parcel.readInt() != 0,
                isSystemCreated = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                lastModifiedDate = parcel.readString()!!,
                productsCount = if(parcel.readInt() != 0) parcel.readInt() else null,
                wishlistId = parcel.readString()!!,
                wishlistName = parcel.readString()!!,
                creationDate = parcel.readString()!!,
            )
        }
        override fun newArray(size: Int): Array<Wishlist?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wishlist> = WishlistCreator()
    }
}
