package util.network;

/**
 * Detail on the guest demographic information.
 */
public class GuestCounts {

    /**
     * Each annotation string repeats its field name exactly, so renaming a field leaves its key
     * unchanged unless the string is edited too.
     */
    @util.u5.c("adultMaleCount")
    @util.u5.a
    private int adultMaleCount;
    @util.u5.c("adultFemaleCount")
    @util.u5.a
    private int adultFemaleCount;
    @util.u5.c("bebesFemaleCount")
    @util.u5.a
    private int bebesFemaleCount;
    @util.u5.c("bebesMaleCount")
    @util.u5.a
    private int bebesMaleCount;
    @util.u5.c("ninosFemaleCount")
    @util.u5.a
    private int ninosFemaleCount;
    @util.u5.c("ninosMaleCount")
    @util.u5.a
    private int ninosMaleCount;
    @util.u5.c("noInformationCount")
    @util.u5.a
    private int noInformationCount;
}
