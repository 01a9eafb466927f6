/*
 * Carries a user's name, contract, email, activation date and card ending as Strings, and makes
 * them Parcelable so a User can be passed between Android components. writeToParcel writes the
 * five fields in a fixed order, Creator reads them back in that same order, and CREATOR exposes
 * the Creator where Android looks for it.
 */
package net.quarerio.pif.domain.entities.user

import android.os.Parcel
import android.os.Parcelable

data class User(
    var nombre: String,
    var tuContratacion: String,
    var correo: String,
    var fechaActivacion: String,
    var terminacionTarjeta: String,
) : Parcelable {

    /**
     * Passes an empty string for terminacionTarjeta, so a User made here still has five non-null
     * strings to parcel.
     */
    constructor(
        nombre: String,
        tuContratacion: String,
        correo: String,
        fechaActivacion: String
    ): this(nombre,
        tuContratacion,
        correo,
        fechaActivacion,
        ""
    )

    override fun toString(): String {
        return "User{" +
                "nombre='" + nombre + '\'' +
                ", tuContratacion='" + tuContratacion + '\'' +
                ", correo='" + correo + '\'' +
                ", fechaActivacion='" + fechaActivacion + '\'' +
                ", terminacionTarjeta='" + terminacionTarjeta + '\'' +
                '}'
    }

    override fun describeContents(): Int { return 0 }

    /**
     * Keep this write order matched to the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(nombre)
        writeString(tuContratacion)
        writeString(correo)
        writeString(fechaActivacion)
        writeString(terminacionTarjeta)
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Reads the five strings positionally; each !! throws NullPointerException if a parcel
            // yields null for a field.
            return User(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Makes CREATOR a static Java field, which is how Android's Parcelable machinery finds the
         * Creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
