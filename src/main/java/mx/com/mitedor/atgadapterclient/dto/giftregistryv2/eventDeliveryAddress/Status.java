package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress;

import util.u5.a;
import util.u5.c;

public class Status {

@c("detailedErrorDescription")
@a
private String detailedErrorDescription;
@c("errorDescription")
@a
private String errorDescription;
/**
 * status and statusCode are separate fields, and nothing here keeps them consistent with each
 * other.
 */
@c("status")
@a
private String status;
/**
 * This is a boxed Integer, so a missing code stays null. Unboxing it, including comparing it with
 * == against an int, throws NullPointerException when it is null.
 */
@c("statusCode")
@a
private Integer statusCode;

public String getDetailedErrorDescription() {
return detailedErrorDescription;
}

public String getErrorDescription() {
return errorDescription;
}

public String getStatus() {
return status;
}

public Integer getStatusCode() {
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

public void setStatusCode(Integer statusCode) {
this.statusCode = statusCode;
}

}
