package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import java.io.Serializable;

import util.u5.c;

/**
 * Serializable holder of a status and an HTML string. Both stay null until set.
 */
public class LexisNexisObj implements Serializable
{
    @c("htmlToShow")
    private String htmlToShow;

    @c("status")
    private String status;

    public LexisNexisObj() {
    }

    public String getHtmlToShow() {
        return htmlToShow;
    }

    public String getStatus() {
        return status;
    }

    public void setHtmlToShow(String htmlToShow) {
        this.htmlToShow = htmlToShow;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
