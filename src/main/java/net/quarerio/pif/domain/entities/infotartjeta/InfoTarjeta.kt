/*
 * Carries nineteen customer and card strings between Android components as a Parcelable.
 * writeToParcel writes the fields in constructor order. The nested Creator, exposed through the
 * static CREATOR field, reads them back in that same order to rebuild an instance. The no-argument
 * constructor gives an instance whose fields are all empty.
 */
package net.quarerio.pif.domain.entities.infotartjeta

import android.os.Parcel
import android.os.Parcelable

data class InfoTarjeta(
    val strLada: String,
    val strTelefono: String,
    val strCP: String,
    val strApPaterno: String,
    val strEmail: String,
    val srtApMaterno: String,
    val strSeleccion: String,
    val strTipoPago: String,
    val strFechaNac: String,
    val strLimiteCredito: String,
    val strNombreCliente: String,
    val strTerminacionTarjeta: String,
    val strEntidad: String,
    val strColonia: String,
    val strDireccion: String,
    val strDelegMun: String,
    val strNumeroEXT: String,
    val color: String,
    val strRango: String

) : Parcelable {

    /**
     * Passes an empty string for each of the nineteen parameters, so a placeholder can be created
     * without supplying any data.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "")

    override fun toString(): String {
        return "InfoTarjetaData(strLada='$strLada', strTelefono='$strTelefono', strCP='$strCP', " +
                "strApPaterno='$strApPaterno', strEmail='$strEmail', srtApMaterno='$srtApMaterno', " +
                "strSeleccion='$strSeleccion', strTipoPago='$strTipoPago', strFechaNac='$strFechaNac', " +
                "strLimiteCredito='$strLimiteCredito', strNombreCliente='$strNombreCliente', " +
                "strTerminacionTarjeta='$strTerminacionTarjeta', strEntidad='$strEntidad', " +
                "strColonia='$strColonia', strDireccion='$strDireccion', strDelegMun='$strDelegMun', " +
                "strNumeroEXT='$strNumeroEXT', color='$color',, strRango='$strRango')"
    }

    /**
     * Returns 0 because no field is a file descriptor; every field is written as a plain string.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout, and createFromParcel reads by position, so adding, removing
     * or reordering a field here must be mirrored there or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(strLada)
        parcel.writeString(strTelefono)
        parcel.writeString(strCP)
        parcel.writeString(strApPaterno)
        parcel.writeString(strEmail)
        parcel.writeString(srtApMaterno)
        parcel.writeString(strSeleccion)
        parcel.writeString(strTipoPago)
        parcel.writeString(strFechaNac)
        parcel.writeString(strLimiteCredito)
        parcel.writeString(strNombreCliente)
        parcel.writeString(strTerminacionTarjeta)
        parcel.writeString(strEntidad)
        parcel.writeString(strColonia)
        parcel.writeString(strDireccion)
        parcel.writeString(strDelegMun)
        parcel.writeString(strNumeroEXT)
        parcel.writeString(color)
        parcel.writeString(strRango)
    }

    class Creator : Parcelable.Creator<InfoTarjeta> {
        /**
         * Each readString call takes the next string in writeToParcel's order, and the !! turns a
         * null read into a NullPointerException because every property is non-null.
         */
        override fun createFromParcel(parcel: Parcel): InfoTarjeta {
            return InfoTarjeta(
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
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Allocates a null-filled array of the requested size for the framework to fill with
         * unparceled instances.
         */
        override fun newArray(size: Int): Array<InfoTarjeta?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoTarjeta> = Creator()
    }


}
