/*
 * Maps one JSON element object, through Gson annotations, onto an id, a name, a nested
 * Elementposition and an integer type. It has no parcel support, only getters and setters.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Elementinfo {
    
    @SerializedName("elementId")
    @Expose
    private String          elementid;
    
    @SerializedName("elementName")
    @Expose
    private String          elementname;
    /**
     * The nested "elementPosition" object is read into an Elementposition and stays null when the
     * key is absent.
     */
    @SerializedName("elementPosition")
    @Expose
    private Elementposition elementposition;
    
    /**
     * elementtype is a primitive int, so a missing or null "elementType" key leaves it at 0, which
     * cannot be told apart from a real 0.
     */
    @SerializedName("elementType")
    @Expose
    private int elementtype;
    
    /**
     * Gson can create instances through this constructor, which leaves every field at its default
     * until the JSON fills it.
     */
    public Elementinfo() {
    }
    
    public String getElementid ( ) {
        return elementid;
    }
    
    public String getElementname ( ) {
        return elementname;
    }
    
    public Elementposition getElementposition ( ) {
        return elementposition;
    }
    
    public int getElementtype ( ) {
        return elementtype;
    }
    
    public void setElementid( String elementid ) {
        this.elementid = elementid;
    }
    
    public void setElementname( String elementname ) {
        this.elementname = elementname;
    }
    
    public void setElementposition( Elementposition elementposition ) {
        this.elementposition = elementposition;
    }
    
    public void setElementtype( int elementtype ) {
        this.elementtype = elementtype;
    }
}
