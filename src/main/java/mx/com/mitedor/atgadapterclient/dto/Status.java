/*
 * Mutable holder for a numeric status code, a status text and two error descriptions, with a
 * setter for each field and a toString that lists all four.
 */
package mx.com.mitedor.atgadapterclient.dto;

public class Status {

    private String status;
    private int statusCode;
    private String errorDescription;
    private String detailedErrorDescription;

    /**
     * Arguments run code, status text, error description, then detailed description; AtgAdapterDto
     * and TurnToAdapterDto pass their enum values in this order.
     */
    public Status(int statusCode, String status, String errorDescription, String detailedErrorDescription) {
        this.status = status;
        this.statusCode = statusCode;
        this.errorDescription = errorDescription;
        this.detailedErrorDescription = detailedErrorDescription;
    }

    public String getDetailedErrorDescription() {
        return detailedErrorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setDetailedErrorDescription(String detailedErrorDescription) {
        this.detailedErrorDescription = detailedErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "Status{" +
                "status='" + status + '\'' +
                ", statusCode=" + statusCode +
                ", errorDescription='" + errorDescription + '\'' +
                ", detailedErrorDescription='" + detailedErrorDescription + '\'' +
                '}';
    }
}
