/*
 * Plain value holder for one CFDI catalog entry, built by CfdiCatalogEventListener from Realtime
 * Database children. The no-arg constructor and the getter/setter pairs are what the database's
 * bean mapping uses to create and fill instances.
 */
package util.config;

public class CfdiCatalogElement {
    private String id;
    private String desc;
    private boolean forMoral;

    /**
     * These defaults remain when a stored child lacks the matching field.
     */
    public CfdiCatalogElement() {
        id = null;
        desc = null;
        forMoral = false;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public boolean isForMoral() {
        return forMoral;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForMoral(boolean forMoral) {
        this.forMoral = forMoral;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "CfdiCatalogElement{" +
                "id='" + id + '\'' +
                ", desc='" + desc + '\'' +
                ", forMoral=" + forMoral +
                '}';
    }

    public CfdiCatalogElement(String id, String desc, boolean forMoral) {
        this.id = id;
        this.desc = desc;
        this.forMoral = forMoral;
    }
}
