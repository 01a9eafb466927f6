/*
 * Holds seven integer counts that Gson reads from and writes to JSON, each lower-case field mapped
 * to the camel-case key in its @SerializedName. The object carries no logic. Invitationage nests
 * it under the ageSummaryGr key, and callers read the counts through the getters. It implements
 * Serializable, and every field is a primitive int, so default Java serialization covers the whole
 * object.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Agesummarygr implements Serializable {

    /**
     * The counts are primitive ints, so each falls back to 0 when the JSON omits its key. A
     * missing count therefore cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("adultFemaleCount")
    private int adultfemalecount;
    @Expose
    @SerializedName("adultMaleCount")
    private int adultmalecount;
    @Expose
    @SerializedName("bebesFemaleCount")
    private int bebesfemalecount;
    @Expose
    @SerializedName("bebesMaleCount")
    private int bebesmalecount;
    @Expose
    @SerializedName("ninosFemaleCount")
    private int ninosfemalecount;
    @Expose
    @SerializedName("ninosMaleCount")
    private int ninosmalecount;
    @Expose
    @SerializedName("noInformationCount")
    private int noinformationcount;

    public int getAdultfemalecount() {
        return adultfemalecount;
    }

    public int getAdultmalecount() {
        return adultmalecount;
    }

    public int getBebesfemalecount() {
        return bebesfemalecount;
    }

    public int getBebesmalecount() {
        return bebesmalecount;
    }

    public int getNinosfemalecount() {
        return ninosfemalecount;
    }

    public int getNinosmalecount() {
        return ninosmalecount;
    }

    public int getNoinformationcount() {
        return noinformationcount;
    }

    /**
     * The setters store any int as given, negatives included. Nothing here checks that the counts
     * add up to any total.
     */
    public void setAdultfemalecount(int adultfemalecount) {
        this.adultfemalecount = adultfemalecount;
    }

    public void setAdultmalecount(int adultmalecount) {
        this.adultmalecount = adultmalecount;
    }

    public void setBebesfemalecount(int bebesfemalecount) {
        this.bebesfemalecount = bebesfemalecount;
    }

    public void setBebesmalecount(int bebesmalecount) {
        this.bebesmalecount = bebesmalecount;
    }

    public void setNinosfemalecount(int ninosfemalecount) {
        this.ninosfemalecount = ninosfemalecount;
    }

    public void setNinosmalecount(int ninosmalecount) {
        this.ninosmalecount = ninosmalecount;
    }

    public void setNoinformationcount(int noinformationcount) {
        this.noinformationcount = noinformationcount;
    }

}
