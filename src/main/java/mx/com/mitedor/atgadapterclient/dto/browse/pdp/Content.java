package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Una sección de la guía de tallas: título y contenido HTML.
 */
public class Content implements Parcelable {

    public String title;
    public String content;

    public Content() {
    }

    protected Content(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
