/*
 * Holds one Asistencia record (an Int image value, a name, a main URL, two icon URLs and a Long
 * habilitado) and lets it pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order. equals and hashCode both cover all six
 * fields, so they stay consistent with each other.
 */
package net.quarerio.pif.domain.entities.asistencias

import android.os.Parcel
import android.os.Parcelable

data class Asistencia(var imgAsistencia : Int, var imgUrl : String, var nombre : String,
                      var imgUrlIconSmall :String, var imgUrlIconPeople : String, var habilitado : Long) :
    Parcelable {
    constructor( imgUrl : String, nombre : String, imgUrlIconSmall : String, imgUrlIconPeople: String, habilitado: Long) : this(0, imgUrl, nombre, imgUrlIconSmall, imgUrlIconPeople,habilitado)
    /**
     * Builds an entry from the Int image value and name alone: all three URL strings become empty
     * and habilitado becomes -1.
     */
    constructor( imgAsistencia : Int,  nombre : String) : this(imgAsistencia, "", nombre, "", "",-1)
    /**
     * URL-only variant: imgAsistencia is 0 and habilitado defaults to -1, whereas the constructor
     * above takes habilitado explicitly.
     */
    constructor( imgUrl : String, nombre : String, imgUrlIconSmall : String, imgUrlIconPeople: String) : this(0, imgUrl, nombre, imgUrlIconSmall, imgUrlIconPeople,-1)

    override fun toString(): String {
        return "Asistencia{" +
                "imgAsistencia=" + imgAsistencia +
                ", imgUrl='" + imgUrl + '\'' +
                ", nombre='" + nombre + '\'' +
                ", imgUrlIconSmall='" + imgUrlIconSmall + '\'' +
                ", imgUrlIconPeople='" + imgUrlIconPeople + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as Asistencia
        return imgAsistencia == that.imgAsistencia && imgUrl == that.imgUrl && nombre == that.nombre && imgUrlIconSmall == that.imgUrlIconSmall && imgUrlIconPeople == that.imgUrlIconPeople && habilitado == that.habilitado
    }

    override fun hashCode(): Int {
        var result = imgAsistencia
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (nombre?.hashCode() ?: 0)
        result = 31 * result + (imgUrlIconSmall?.hashCode() ?: 0)
        result = 31 * result + (imgUrlIconPeople?.hashCode() ?: 0)
        // Folds the Long's high 32 bits into the low ones before truncating. For habilitado = -1,
        // -1 ushr 32 is 0xFFFFFFFF, the xor gives 0xFFFFFFFF00000000, and toInt yields 0.
        result = 31 * result + (habilitado xor (habilitado ushr 32)).toInt()
        return result
    }

    /**
     * Order is Int, four Strings, Long. createFromParcel reads in exactly this order, so adding or
     * moving a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.imgAsistencia)
        parcel.writeString(this.imgUrl)
        parcel.writeString(this.nombre)
        parcel.writeString(this.imgUrlIconSmall)
        parcel.writeString(this.imgUrlIconPeople)
        parcel.writeLong(this.habilitado)
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which the Parcelable
     * framework reads to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Asistencia> {
        override fun createFromParcel(parcel: Parcel): Asistencia {
            return Asistencia(parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<Asistencia?> {
            return arrayOfNulls(size)
        }
    }
}
