/*
 * Response wrapper holding a single Status, built the same way as AtgAdapterDto but with its own
 * enum of four outcomes and no connection-failure case. Public factories exist for error,
 * forbidden and timeout. Success serves as the reference code in isSuccessful.
 */
package mx.com.mitedor.atgadapterclient.dto;

public class TurnToAdapterDto {

    public enum SupportedStatus {
        Success(0, "Ok", null),
        Error(1, "Bad Request", "Ocurrió un error, favor de intentarlo nuevamente."),
        Forbidden(2, "Forbidden", "Por favor inicia sesión antes de continuar."),
        Timeout(3, "Timeout", "Ocurrió un error con el servidor, por favor inténtalo nuevamente.");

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

    public static TurnToAdapterDto getErrorResponseDto() {
        return getTurnToAdapterDto(SupportedStatus.Error);
    }

    public static TurnToAdapterDto getForbiddenResponseDto() {
        return getTurnToAdapterDto(SupportedStatus.Forbidden);
    }

    public Status getStatus() {
        return status;
    }

    public static TurnToAdapterDto getTimeoutResponseDto() {
        return getTurnToAdapterDto(SupportedStatus.Timeout);
    }

    /**
     * Each factory returns a new instance holding a freshly built Status.
     */
    private static TurnToAdapterDto getTurnToAdapterDto(SupportedStatus supportedStatus) {

        TurnToAdapterDto response = new TurnToAdapterDto();

        response.setStatus(getStatus(supportedStatus));
        return response;

    }

    /**
     * A null status is a failure; otherwise only code 0 counts as success.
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
        return "TurnToAdapterDto{" +
                "status=" + status +
                '}';
    }

    /**
     * Unlike in AtgAdapterDto, the detailed description is left null and this mapping is private.
     * Example: Forbidden yields code 2, status "Forbidden" and its sign-in message as the error
     * description.
     */
    private static Status getStatus(SupportedStatus supportedStatus) {

        return new Status(supportedStatus.getStatusCode(),
                supportedStatus.getStatusDescription(),
                supportedStatus.getErrorMessage(),
                null);
    }
}
