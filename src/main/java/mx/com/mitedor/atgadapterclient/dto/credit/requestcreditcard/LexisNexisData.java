/*
 * Pairs a type string with a LexisNexisObj; Gson reads the object from the JSON key lexisNexis,
 * not from the Java field name.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import com.google.gson.annotations.SerializedName;

public class LexisNexisData
{
    @SerializedName("lexisNexis")
    private LexisNexisObj lexisNexisObj;

    @SerializedName("type")
    private String type;

    public LexisNexisData() {
    }

    public LexisNexisObj getLexisNexisObj() {
        return lexisNexisObj;
    }

    public String getType() {
        return type;
    }

    public void setLexisNexisObj(LexisNexisObj lexisNexisObj) {
        this.lexisNexisObj = lexisNexisObj;
    }

    public void setType(String type) {
        this.type = type;
    }
}
