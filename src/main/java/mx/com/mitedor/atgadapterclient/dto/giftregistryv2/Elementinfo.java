package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import util.u5.a;
import util.u5.c;

/**
 * One element entry with id, name, position and type; it implements neither Parcelable nor
 * Serializable.
 */
public class Elementinfo {
    
    @c("elementId")
    @a
    private String          elementid;
    
    @c("elementName")
    @a
    private String          elementname;
    @c("elementPosition")
    @a
    private Elementposition elementposition;
    
    @c("elementType")
    @a
    private int elementtype;
    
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
