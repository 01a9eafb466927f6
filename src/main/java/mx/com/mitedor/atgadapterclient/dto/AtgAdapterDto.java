/*
 * Wraps a single Status describing the outcome of a call. The nested enum fixes a code, a short
 * description and a user-facing Spanish message for each outcome. The static factories turn one of
 * those constants into a new response through getStatus. isSuccessful judges a response by its
 * numeric code alone.
 */
package mx.com.mitedor.atgadapterclient.dto;

public class AtgAdapterDto {

    public enum SupportedStatus {
        Success(0, "Ok", null),
        Error(1, "Bad Request", "Ocurrió un error, favor de intentarlo nuevamente."),
        Forbidden(2, "Forbidden", "Por favor inicia sesión antes de continuar."),
        Timeout(3, "Timeout", "Ocurrió un error con el servidor, por favor inténtalo nuevamente."),
        NoConnection(4, "NoConnection", "Ocurrió un error de conexión, por favor inténtalo nuevamente.");

        private int statusCode;
        private String statusDescription;
        private String errorMessage;

        SupportedStatus(int statusCode, String statusDescription, String errorMessage) {
            this.statusCode = statusCode;
            this.statusDescription = statusDescription;
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        @Override
        public String toString() {
            return "SupportedStatus{" +
                    "statusCode=" + statusCode +
                    ", statusDescription='" + statusDescription + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    private Status status;

    /**
     * Every factory ends here, so each call returns a fresh instance with its own Status.
     */
    private static AtgAdapterDto getAtgAdapterDto(SupportedStatus supportedStatus) {

        AtgAdapterDto response = new AtgAdapterDto();
        response.setStatus(getStatus(supportedStatus));
        return response;

    }

    public static AtgAdapterDto getErrorResponseDto() {
        return getAtgAdapterDto(SupportedStatus.Error);
    }

    public static AtgAdapterDto getForbiddenResponseDto() {
        return getAtgAdapterDto(SupportedStatus.Forbidden);
    }

    public static AtgAdapterDto getNoConnectionDto() {
        return getAtgAdapterDto(SupportedStatus.NoConnection);
    }

    public static AtgAdapterDto getSuccessResponseDto() {
        return getAtgAdapterDto(SupportedStatus.Success);
    }

    public static AtgAdapterDto getTimeoutResponseDto() {
        return getAtgAdapterDto(SupportedStatus.Timeout);
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Only code 0, the Success code, counts as success. A missing status is a failure, and the
     * status text is not checked.
     */
    public boolean isSuccessful() {
        if (status == null) {
            return false;
        }

        return SupportedStatus.Success.getStatusCode() == status.getStatusCode();
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AtgAdapterDto{" +
                "status=" + status +
                '}';
    }

    /**
     * Maps the enum into Status order (code, status, error, detail). The short description fills
     * both the status text and the detailed description, and errorMessage fills the error
     * description, which is null for Success. Example: Timeout gives code 3, "Timeout", its
     * message, "Timeout".
     */
    public static Status getStatus(SupportedStatus supportedStatus) {

        return new Status(supportedStatus.getStatusCode(),
                supportedStatus.getStatusDescription(),
                supportedStatus.getErrorMessage(),
                supportedStatus.getStatusDescription());
    }
}
