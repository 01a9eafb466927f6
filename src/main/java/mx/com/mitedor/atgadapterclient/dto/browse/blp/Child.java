/*
 * Leaf entry under a Childcategory: an id, a name, a redirect string and two optional Boolean
 * flags.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.blp;

public class Child {

    private Boolean forcePlp;

    private String id;

    /**
     * With Gson's default naming the JSON key is isCollection, while the accessors drop the prefix
     * as getCollection and setCollection.
     */
    private Boolean isCollection;

    private String name;

    private String redirectsToWeb;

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

    /**
     * Returns the boxed Boolean, which is null when the value was never set.
     */
    public Boolean isForcePlp() {
        return forcePlp;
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
}
