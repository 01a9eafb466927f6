/*
 * Holds the creditApplicationtatus, mensaje and numeroFolio strings and a tries count. Gson fills
 * these from JSON keys, and Parcelable lets Android carry the object between components. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances from a parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import android.os.Parcel;
import android.os.Parcelable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class CreditCardRequestDto extends AtgAdapterDto implements Parcelable {

    @SerializedName("creditApplicationtatus")
    private String creditApplicationtatus;
    @SerializedName("mensaje")
    private String mensaje;
    @SerializedName("numeroFolio")
    private String numeroFolio;
    /**
     * Boxed Integer, so null means the count was not supplied. This is why it is parcelled with
     * writeValue rather than writeInt, which cannot take null.
     */
    @SerializedName("tries")
    private Integer tries;

    public CreditCardRequestDto(){
        creditApplicationtatus = null;
        mensaje = null;
        numeroFolio = null;
        tries = null;
    }

    public String getCreditApplicationtatus() {
        return creditApplicationtatus;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getNumeroFolio() {
        return numeroFolio;
    }

    public Integer getTries() {
        return tries;
    }

    public void setCreditApplicationtatus(String creditApplicationtatus) {
        this.creditApplicationtatus = creditApplicationtatus;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setNumeroFolio(String numeroFolio) {
        this.numeroFolio = numeroFolio;
    }

    public void setTries(Integer tries) {
        this.tries = tries;
    }

    @Override
    public String toString() {
        return "CreditCardRequestDto{" +
                "creditApplicationtatus='" + creditApplicationtatus + '\'' +
                ", mensaje='" + mensaje + '\'' +
                ", numeroFolio='" + numeroFolio + '\'' +
                ", tries=" + tries +
                '}';
    }

    public CreditCardRequestDto(String creditApplicationtatus, String mensaje, String numeroFolio, Integer tries) {
        this.creditApplicationtatus = creditApplicationtatus;
        this.mensaje = mensaje;
        this.numeroFolio = numeroFolio;
        this.tries = tries;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.creditApplicationtatus);
        dest.writeString(this.mensaje);
        dest.writeString(this.numeroFolio);
        // writeValue writes a type tag before the value, so a null tries survives the round trip;
        // readValue in the Parcel constructor relies on that tag.
        dest.writeValue(this.tries);
    }

    protected CreditCardRequestDto(Parcel in) {
        this.creditApplicationtatus = in.readString();
        this.mensaje = in.readString();
        this.numeroFolio = in.readString();
        // The cast holds because writeToParcel wrote an Integer or null at this position. The
        // class loader argument is what readValue uses to resolve the value's class.
        this.tries = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CreditCardRequestDto> CREATOR = new Creator<CreditCardRequestDto>() {
        public CreditCardRequestDto createFromParcel(Parcel source) {
            return new CreditCardRequestDto(source);
        }

        public CreditCardRequestDto[] newArray(int size) {
            return new CreditCardRequestDto[size];
        }
    };
}
