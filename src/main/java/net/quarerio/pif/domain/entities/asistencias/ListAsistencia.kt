/*
 * Wraps an ArrayList of Asistencia so a whole list can be passed as one Parcelable. writeToParcel
 * hands the list to writeList, and the Parcel constructor reads it back into the list field.
 */
package net.quarerio.pif.domain.entities.asistencias

import android.os.Parcel
import android.os.Parcelable

data class ListAsistencia(var listAsistencia : ArrayList<Asistencia>) : Parcelable {

    override fun toString(): String {
        return "ListAsistencia(listAsistencia=$listAsistencia)"
    }

    /**
     * Starts from the empty no-arg list, then replaces it. Asistencia's class loader lets
     * readArrayList resolve each parcelled element.
     */
    constructor(parcel: Parcel) : this() {
        listAsistencia =
            parcel.readArrayList(Asistencia::class.java.classLoader) as ArrayList<Asistencia>
    }

    constructor() : this(java.util.ArrayList<Asistencia>())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(listAsistencia)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as ListAsistencia
        return listAsistencia == that.listAsistencia
    }

    /**
     * Delegates to the list, so two instances hash alike only when their elements match in the
     * same order.
     */
    override fun hashCode(): Int {
        return listAsistencia?.hashCode() ?: 0
    }

    companion object CREATOR : Parcelable.Creator<ListAsistencia> {
        override fun createFromParcel(parcel: Parcel): ListAsistencia {
            return ListAsistencia(parcel)
        }

        override fun newArray(size: Int): Array<ListAsistencia?> {
            return arrayOfNulls(size)
        }
    }
}
