package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

public class Paperless {

    @c("paperlessMail")
    private String paperlessMail;

    @c("paperlessStatus")
    private String paperlessStatus;

    @c("paperlessStatusMessage")
    private String paperlessStatusMessage;

    @c("parerlessEnrolled")
    private Boolean parerlessEnrolled;

    public String getPaperlessMail() {
        return paperlessMail;
    }

    @c("paperlessStatus")
    public String getPaperlessStatus() {
        return paperlessStatus;
    }

    @c("paperlessStatusMessage")
    public String getPaperlessStatusMessage() {
        return paperlessStatusMessage;
    }

    @c("parerlessEnrolled")
    public Boolean getParerlessEnrolled() {
        return parerlessEnrolled;
    }

    public void setPaperlessMail(String paperlessMail) {
        this.paperlessMail = paperlessMail;
    }

    @c("paperlessStatusMessage")
    public void setPaperlessStatus(String paperlessStatus) {
        this.paperlessStatus = paperlessStatus;
    }

    @c("paperlessStatusMessage")
    public void setPaperlessStatusMessage(String paperlessStatusMessage) {
        this.paperlessStatusMessage = paperlessStatusMessage;
    }

    @c("parerlessEnrolled")
    public void setParerlessEnrolled(Boolean parerlessEnrolled) {
        this.parerlessEnrolled = parerlessEnrolled;
    }
}
