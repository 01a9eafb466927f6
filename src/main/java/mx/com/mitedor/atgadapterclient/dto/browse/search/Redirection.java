/*
 * Carries the redirection part of a search response, which Gson maps from JSON into a plain
 * mutable bean with getters and setters. Unlike most classes in this package it has no Parcel
 * support.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.search;

import com.google.gson.annotations.SerializedName;

public class Redirection {

    /**
     * Boolean wrapper rather than the primitive, so a missing key stays null instead of becoming
     * false. Its accessors are named getHybrid and setHybrid.
     */
    @SerializedName("isHybrid")
    private Boolean isHybrid;

    @SerializedName("keyword")
    private String keyword;

    private Boolean redirectToWeb;

    private String redirectionUrl;

    @SerializedName("refinement")
    private String refinement;

    @SerializedName("to")
    private String to;

    @SerializedName("type")
    private String type;

    public Boolean getHybrid() {
        return isHybrid;
    }

    public String getKeyword() {
        return keyword;
    }

    public Boolean getRedirectToWeb() {
        return redirectToWeb;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public String getRefinement() {
        return refinement;
    }

    public String getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public void setHybrid(Boolean hybrid) {
        isHybrid = hybrid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRedirectToWeb(Boolean redirectToWeb) {
        this.redirectToWeb = redirectToWeb;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    public void setRefinement(String refinement) {
        this.refinement = refinement;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }
}
