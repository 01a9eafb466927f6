/*
 * Holds guest counts for adult, bebes and ninos groups, each split by male and female, plus a
 * no-information count, as Gson maps them from JSON keys with the same names.
 */
package util.network;

/**
 * Detail on the guest demographic information.
 */
public class GuestCounts {

    @com.google.gson.annotations.SerializedName("adultMaleCount")
    @com.google.gson.annotations.Expose
    private int adultMaleCount;
    @com.google.gson.annotations.SerializedName("adultFemaleCount")
    @com.google.gson.annotations.Expose
    private int adultFemaleCount;
    @com.google.gson.annotations.SerializedName("bebesFemaleCount")
    @com.google.gson.annotations.Expose
    private int bebesFemaleCount;
    @com.google.gson.annotations.SerializedName("bebesMaleCount")
    @com.google.gson.annotations.Expose
    private int bebesMaleCount;
    @com.google.gson.annotations.SerializedName("ninosFemaleCount")
    @com.google.gson.annotations.Expose
    private int ninosFemaleCount;
    @com.google.gson.annotations.SerializedName("ninosMaleCount")
    @com.google.gson.annotations.Expose
    private int ninosMaleCount;
    @com.google.gson.annotations.SerializedName("noInformationCount")
    @com.google.gson.annotations.Expose
    private int noInformationCount;
}
