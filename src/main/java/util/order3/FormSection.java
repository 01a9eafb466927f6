/*
 * Enumerates the five sections a service request form is built from, each holding an action-name
 * string.
 */
package util.order3;

public enum FormSection {
    Info( "showInfo" ),
    ContactData( "captureContactData" ),
    Calendar( "captureDay" ),
    Address("selectAddress"),
    Pieces("selectPieces");

    private String actionName;

    FormSection(String actionName){
        this.actionName = actionName;
    }
}
