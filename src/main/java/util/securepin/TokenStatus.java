package util.securepin;

public enum TokenStatus {
    Unknow("unknow"),
    Tokenized("Tokenized"),
    Enrolled("Enrolled"),
    Corrupted("Corrupted");

    private String displayName;

    TokenStatus(String s) {
        this.displayName = s;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The status text sent to the wallet service (the same as the display name). */
    public String getValue() {
        return displayName;
    }
}
