/*
 * Holds the text fields of an eligible program (plan, prices, four subtitle and subtitle-price
 * pairs, image and name fields) and lets Android pass them between components as a Parcelable.
 * writeToParcel writes the strings in a fixed order that Creator.createFromParcel reads back
 * positionally, so the two must change together.
 */
package net.quarerio.pif.domain.entities.programaelegible

import android.os.Parcel
import android.os.Parcelable

data class ProgramaElegible(
    var plan: String,
    var precio: String,
    var precioDiarioDesc: String,
    var subtitlePif1: String,
    var subtitlePrecioPif1: String,
    var subtitlePif2: String,
    var subtitlePrecioPif2: String,
    var subtitlePif3: String,
    var subtitlePrecioPif3: String,
    var subtitlePif4: String,
    var subtitlePrecioPif4: String,
    var imagen: String,
    var tuPrograma: String,
    var nombre_sis: String
):Parcelable {

    /**
     * Writes every property as a string in constructor order; reading depends on this exact
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(plan)
        parcel.writeString(precio)
        parcel.writeString(precioDiarioDesc)
        parcel.writeString(subtitlePif1)
        parcel.writeString(subtitlePrecioPif1)
        parcel.writeString(subtitlePif2)
        parcel.writeString(subtitlePrecioPif2)
        parcel.writeString(subtitlePif3)
        parcel.writeString(subtitlePrecioPif3)
        parcel.writeString(subtitlePif4)
        parcel.writeString(subtitlePrecioPif4)
        parcel.writeString(imagen)
        parcel.writeString(tuPrograma)
        parcel.writeString(nombre_sis)
    }

    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProgramaElegible> {
        override fun createFromParcel(parcel: Parcel): ProgramaElegible {
            // Reads fourteen strings positionally into constructor slots; !! throws if the parcel
            // runs short or holds a null string.
            return ProgramaElegible(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an all-null array for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProgramaElegible?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramaElegible> = Creator()
    }

}
