/*
 * Holds a scanned card's number and serial number as strings, checks their format, and flattens
 * them into a Parcel so the card can travel as an Intent extra. writeToParcel and the Parcel
 * constructor must read and write both fields in the same order.
 */
package com.mitedor.card_scanner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LiverpoolMemberCard(val cardNumber: String, val serialNumber: String) : Parcelable {

    /**
     * A missing string in the Parcel becomes "", which isValid then rejects.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    /**
     * Valid only when the card number is exactly 13 characters and the serial number exactly 4,
     * and each parses as a Long; for example "1234567890123" with "0042" passes, while an empty
     * field fails.
     */
    fun isValid(): Boolean {
        val parsedCardNumber = cardNumber.toLongOrNull()
        val parsedSerialNumber = serialNumber.toLongOrNull()
        return cardNumber.length == 13 && parsedCardNumber != null && serialNumber.length == 4 && parsedSerialNumber != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(serialNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiverpoolMemberCard> = object : Parcelable.Creator<LiverpoolMemberCard> {
            override fun createFromParcel(parcel: Parcel): LiverpoolMemberCard = LiverpoolMemberCard(parcel)

            override fun newArray(size: Int): Array<LiverpoolMemberCard?> = arrayOfNulls(size)
        }
    }
}
