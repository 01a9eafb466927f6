/*
 * Carries a status text, a numeric status code and two error descriptions, one short and one
 * detailed, as read from JSON.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

@SerializedName("detailedErrorDescription")
@Expose
private String detailedErrorDescription;
@SerializedName("errorDescription")
@Expose
private String errorDescription;
@SerializedName("status")
@Expose
private String status;
/**
 * This is a boxed Integer, so it is null when "statusCode" is missing. Check for null before
 * unboxing, and compare with equals, since == on two Integers compares references outside the
 * small cached range.
 */
@SerializedName("statusCode")
@Expose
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
