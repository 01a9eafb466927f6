/*
 * Gives every response DTO a shared success-or-failure marker: a null fault means success, and a
 * non-null fault means failure. The static factories build instances whose fault comes from a
 * SupportedStatus constant. The status text and message pass from the constant through
 * getFault(status) into a new Fault, which getAtgAdapterDto stores with setFault. Subclasses
 * inherit fault and isSuccessful, so any response type can be checked the same way.
 */
package com.mitedor.apigeeshoppings.dto;

public class ApigeeAdapterDto {
    /**
     * Null means success; see isSuccessful.
     */
    private Fault fault;

    public ApigeeAdapterDto() {
    }



    /**
     * Shared by every failure factory; each call builds a new DTO and a new Fault, so no Fault
     * instance is shared between responses.
     */
    private static ApigeeAdapterDto getAtgAdapterDto(SupportedStatus status){
        ApigeeAdapterDto adapterDto = new ApigeeAdapterDto();
        adapterDto.setFault(getFault(status));
        return adapterDto;
    }

    public static ApigeeAdapterDto getErrorResponseDto(){
        return getAtgAdapterDto(SupportedStatus.Error);
    }

    public static ApigeeAdapterDto getForbiddenResponseDto(){
        return getAtgAdapterDto(SupportedStatus.Forbidden);
    }

    public static ApigeeAdapterDto getNoConnectionDto(){
        return getAtgAdapterDto(SupportedStatus.NoConnection);
    }

    /**
     * Leaves fault null rather than using SupportedStatus.Success, so isSuccessful returns true;
     * passing Success through getAtgAdapterDto would create a non-null Fault and report failure.
     */
    public static ApigeeAdapterDto getSuccessResponseDto(){
        return new ApigeeAdapterDto();
    }

    public static ApigeeAdapterDto getTimeoutResponseDto(){
        return getAtgAdapterDto(SupportedStatus.Timeout);
    }

    public Fault getFault() {
        return fault;
    }

    /**
     * Success depends only on fault being null, not on its contents, so setFault(null) turns a
     * failed response into a successful one.
     */
    public boolean isSuccessful() {
        return fault == null;
    }

    public void setFault(Fault fault) {
        this.fault = fault;
    }

    public static Fault getFault(SupportedStatus status){
        return new Fault(status.getStatusDescription(),status.getErrorMessage());
    }

    /**
     * Each constant pairs a short status text, which becomes Fault.faultstring, with a message
     * that goes into the Fault's Detail; Success carries a null message.
     */
    public enum SupportedStatus {
        Success("Ok",null),
        Error("Bad Request","Ocurrió un error, favor de intentarlo nuevamente."),
        Forbidden("Forbidden","Por favor inicia sesión antes de continuar."),
        Timeout("Timeout","Ocurrió un error con el servidor, por favor inténtalo nuevamente."),
        NoConnection("NoConnection","Ocurrió un error de conexión, por favor inténtalo nuevamente.");

        private String statusDescription;
        private String errorMessage;

        SupportedStatus(String statusDescription, String errorMessage) {
            this.statusDescription = statusDescription;
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getStatusDescription() {
            return statusDescription;
        }

        @Override
        public String toString() {
            return "SupportedStatus{" +
                    " statusDescription='" + statusDescription + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }
}
