/*
 * Second level of category navigation in a Celda, with the same id, name, redirect and flag fields
 * as Child, plus a urlRedirection string and a list of Child entries. Only two levels are
 * modelled, since Child holds no further list.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

import java.util.List;

public class Childcategory {

    /**
     * Holds the Child entries in source order, or null when the key is absent.
     */
    private List<Child> child;

    private Boolean forcePlp;

    private String id;

    /**
     * As in Child, the JSON key is isCollection while the accessors are getCollection and
     * setCollection.
     */
    private Boolean isCollection;

    private String name;

    private String redirectsToWeb;

    private String urlRedirection;

    public List<Child> getChild() {
        return child;
    }

    public Boolean getCollection() {
        return isCollection;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRedirectsToWeb() {
        return redirectsToWeb;
    }

    public String getUrlRedirection() {
        return urlRedirection;
    }

    public Boolean isForcePlp() {
        return forcePlp;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }

    public void setCollection(Boolean isCollection) {
        this.isCollection = isCollection;
    }

    public void setForcePlp(Boolean forcePlp) {
        this.forcePlp = forcePlp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirectsToWeb(String redirectsToWeb) {
        this.redirectsToWeb = redirectsToWeb;
    }

    public void setUrlRedirection(String urlRedirection) {
        this.urlRedirection = urlRedirection;
    }
}
