/*
 * Wraps one Blp so that Gson reads it from the JSON key blpContent instead of from the field name
 * blp.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import com.google.gson.annotations.SerializedName;

public class BlpContent {

    @SerializedName("blpContent")
    private Blp blp;

    public Blp getBlp() {
        return blp;
    }

    public void setBlp(Blp blp) {
        this.blp = blp;
    }
}
