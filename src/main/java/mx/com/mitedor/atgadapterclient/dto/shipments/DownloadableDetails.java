/*
 * Holds a download code, download email, a code error message and a presale flag, referenced from
 * CommerceItem as its downloadable details.
 */
package mx.com.mitedor.atgadapterclient.dto.shipments;

public class DownloadableDetails {
    private String downloadCode;
    private String downloadEmail;
    private String downloadCodeError;
    private Boolean isPresale;

    /**
     * The only constructor takes all four values, so no empty instance can be made; any argument
     * may be null, including isPresale.
     */
    public DownloadableDetails(String downloadCode, String downloadEmail, String downloadCodeError, Boolean isPresale) {
        this.downloadCode = downloadCode;
        this.downloadEmail = downloadEmail;
        this.downloadCodeError = downloadCodeError;
        this.isPresale = isPresale;
    }

    public String getDownloadCode() {
        return downloadCode;
    }

    public String getDownloadCodeError() {
        return downloadCodeError;
    }

    public String getDownloadEmail() {
        return downloadEmail;
    }

    /**
     * Returns the boxed flag, which can be null; Boolean.TRUE.equals avoids an unboxing
     * NullPointerException.
     */
    public Boolean getPresale() {
        return isPresale;
    }

    public void setDownloadCode(String downloadCode) {
        this.downloadCode = downloadCode;
    }

    public void setDownloadCodeError(String downloadCodeError) {
        this.downloadCodeError = downloadCodeError;
    }

    public void setDownloadEmail(String downloadEmail) {
        this.downloadEmail = downloadEmail;
    }

    public void setPresale(Boolean presale) {
        isPresale = presale;
    }

    @Override
    public String toString() {
        return "DownloadableDetails{" +
                "downloadCode='" + downloadCode + '\'' +
                ", downloadEmail='" + downloadEmail + '\'' +
                ", downloadCodeError='" + downloadCodeError + '\'' +
                ", isPresale=" + isPresale +
                '}';
    }
}
