package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

public class OnOff {

    @c("idleTime")
    private String idleTime;
    @c("retries")
    private String retries;
    @c("status")
    private String status;

    public String getIdleTime() {
        return idleTime;
    }

    public String getRetries() {
        return retries;
    }

    public String getStatus() {
        return status;
    }

    public void setIdleTime(String idleTime) {
        this.idleTime = idleTime;
    }

    public void setRetries(String retries) {
        this.retries = retries;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
