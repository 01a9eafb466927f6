/*
 * Holds a Beneficiario list with a poliza string and two button strings, and makes them Parcelable
 * so Android can pass them between components; the CREATOR companion rebuilds each instance
 * through the Parcel constructor.
 */
package net.quarerio.pif.domain.entities.beneficiario

import android.os.Parcel
import android.os.Parcelable

class ListBeneficiario(
    var listBeneficiario: ArrayList<Beneficiario>,
    var poliza: String? = "",
    var btnGuiaUso: String? = "",
    var btnCertificado: String? = "",
): Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them, so changing either
     * order shifts the values between fields.
     */
    constructor(parcel: Parcel) : this(
        ArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Passes empty strings for poliza and btnGuiaUso, and btnCertificado falls back to its empty
     * default.
     */
    constructor(listBeneficiario: ArrayList<Beneficiario>) : this(listBeneficiario, "", "")

    override fun toString(): String {
        return "ListBeneficiario{" + "listBeneficiario=" + listBeneficiario + ", btnGuiaUso='" + btnGuiaUso + '\'' + ", btnCertificado='" + btnCertificado + '\'' + '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(poliza)
        parcel.writeString(btnGuiaUso)
        parcel.writeString(btnCertificado)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListBeneficiario> {
        override fun createFromParcel(parcel: Parcel): ListBeneficiario {
            return ListBeneficiario(parcel)
        }

        override fun newArray(size: Int): Array<ListBeneficiario?> {
            return arrayOfNulls(size)
        }
    }
}
