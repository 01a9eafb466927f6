/*
 * Describes one service request form: the ordered sections the user fills in and the service type
 * that selects its names and labels. Each static factory starts a fresh request, adds the same
 * five sections in the order Info, Pieces, ContactData, Address, Calendar, and sets its own type.
 * A request built with new keeps an empty section list and the install type. The text getters
 * branch on that type, and the alias methods at the end return the same values under other names.
 */
package util.order3;

import android.content.Context;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

public class ServiceRequest {
    /**
     * This live list is returned by both getItems and getSteps, so changes made through either one
     * change this request.
     */
    ArrayList<SectionItem> items = new ArrayList<>();
    /**
     * Default type for a request built without one of the factories.
     */
    private ServiceType type = ServiceType.RequestServiceInstall;

    /**
     * Factory for the defect report; only its type differs from the other three factories.
     */
    public static ServiceRequest createDefectReport(){
        ServiceRequest e3MobileResources = new ServiceRequest();
        // Clears a list that is still empty on a new instance, then adds the sections in form
        // order.
        e3MobileResources.items.clear();

        e3MobileResources.items.add( new SectionItem(FormSection.Info) );
        e3MobileResources.items.add( new SectionItem(FormSection.Pieces) );
        e3MobileResources.items.add( new SectionItem(FormSection.ContactData) );
        e3MobileResources.items.add( new SectionItem(FormSection.Address) );
        e3MobileResources.items.add( new SectionItem(FormSection.Calendar) );

        e3MobileResources.type = ServiceType.ReportDefect;

        return e3MobileResources;
    }

    public static ServiceRequest createArmedRequest(){
        ServiceRequest e3MobileResources = new ServiceRequest();
        e3MobileResources.items.clear();

        e3MobileResources.items.add( new SectionItem(FormSection.Info) );
        e3MobileResources.items.add( new SectionItem(FormSection.Pieces) );
        e3MobileResources.items.add( new SectionItem(FormSection.ContactData) );
        e3MobileResources.items.add( new SectionItem(FormSection.Address) );
        e3MobileResources.items.add( new SectionItem(FormSection.Calendar) );

        e3MobileResources.type = ServiceType.RequestServiceArmed;

        return e3MobileResources;
    }

    public static ServiceRequest createConnectionRequest(){
        ServiceRequest e3MobileResources = new ServiceRequest();
        e3MobileResources.items.clear();

        e3MobileResources.items.add( new SectionItem(FormSection.Info) );
        e3MobileResources.items.add( new SectionItem(FormSection.Pieces) );
        e3MobileResources.items.add( new SectionItem(FormSection.ContactData) );
        e3MobileResources.items.add( new SectionItem(FormSection.Address) );
        e3MobileResources.items.add( new SectionItem(FormSection.Calendar) );

        e3MobileResources.type = ServiceType.RequestServiceConnection;

        return e3MobileResources;
    }

    public static ServiceRequest createInstallRequest(){
        ServiceRequest e3MobileResources = new ServiceRequest();
        e3MobileResources.items.clear();

        e3MobileResources.items.add( new SectionItem(FormSection.Info) );
        e3MobileResources.items.add( new SectionItem(FormSection.Pieces) );
        e3MobileResources.items.add( new SectionItem(FormSection.ContactData) );
        e3MobileResources.items.add( new SectionItem(FormSection.Address) );
        e3MobileResources.items.add( new SectionItem(FormSection.Calendar) );

        e3MobileResources.type = ServiceType.RequestServiceInstall;

        return e3MobileResources;
    }

    /**
     * The analytics action of the request: its type name.
     */
    public String getAction() {
        return getTypeName();
    }

    /**
     * Maps the type to a fixed Spanish key and returns an empty string when none of the four
     * branches match.
     */
    public String getTypeName(){
        if(type.equals(ServiceType.RequestServiceInstall))
            return "instalacion";
        else if(type.equals(ServiceType.RequestServiceConnection))
            return "conexion";
        else if(type.equals(ServiceType.RequestServiceArmed) )
            return "armado";
        else if(type.equals(ServiceType.ReportDefect))
            return "repracion";

        return "";
    }

    /**
     * Uses the same branching as getTypeName, but reads a localized label from the app's string
     * resources through the given context.
     */
    public String getTypeLabel(Context context){
        if(type.equals(ServiceType.RequestServiceInstall))
            return context.getString(R.string.basic_installation_service);
        else if(type.equals(ServiceType.RequestServiceConnection))
            return context.getString( R.string.basic_connection_service);
        else if(type.equals(ServiceType.RequestServiceArmed) )
            return context.getString( R.string.basic_assembly_service);
        else if(type.equals(ServiceType.ReportDefect))
            return context.getString( R.string.basic_repair_service );

        return "";
    }

    public ArrayList<SectionItem> getItems(){
        return items;
    }

    /**
     * Counts sections by building a fresh request of the same type and taking its list size, not
     * this request's own list. It therefore yields 5 for every type, even for a request built with
     * new or one whose list was changed.
     */
    public int getItemCount(){
        if(type.equals(ServiceType.RequestServiceInstall))
            return ServiceRequest.createInstallRequest().getItems().size();
        else if(type.equals(ServiceType.RequestServiceConnection))
            return ServiceRequest.createConnectionRequest().getItems().size();
        else if(type.equals(ServiceType.RequestServiceArmed) )
            return ServiceRequest.createArmedRequest().getItems().size();
        else if(type.equals(ServiceType.ReportDefect))
            return ServiceRequest.createDefectReport().getItems().size();
        return 0;
    }

    /**
     * Returns the fixed Spanish screen title for the type, or an empty string when none matches.
     */
    public String getTitle(){

        if(type.equals( ServiceType.RequestServiceInstall ) )
            return "Solicitar Instalación";
        else if( type.equals( ServiceType.RequestServiceConnection ) )
            return "Solicitar Conexión";
        else if( type.equals( ServiceType.RequestServiceArmed ) )
            return "Armado CS";
        else if( type.equals( ServiceType.ReportDefect ) )
            return "Reportar un defecto";

        return "";
    }

    public ServiceType getType() {
        return type;
    }

    /**
     * Returns the fixed Spanish subcategory text for the type. For RequestServiceArmed it gives
     * Armado CS, the same text that getTitle returns.
     */
    public String getDescription(){
        if(type.equals(ServiceType.RequestServiceInstall))
            return "Instalación CS";
        else if(type.equals(ServiceType.RequestServiceConnection ))
            return "Conexión/Demostración CS";
        else if(type.equals(ServiceType.RequestServiceArmed ))
            return "Armado CS";
        else if(type.equals( ServiceType.ReportDefect))
            return "Garantias";

        return "";
    }

    // ---- the same request under the names the service request screens read: the steps are the
    // sections, the code, value and action name the type name, the subcategory the description and
    // the service name the type label. ----

    public ArrayList<SectionItem> getSteps() {
        return items;
    }

    /**
     * Delegates to getItemCount, so it follows the type rather than the live steps list.
     */
    public int getTotalSteps() {
        return getItemCount();
    }

    public ServiceType getServiceType() {
        return type;
    }

    public String getCode() {
        return getTypeName();
    }

    public String getValue() {
        return getTypeName();
    }

    public String getActionName() {
        return getTypeName();
    }

    public String getSubcategory() {
        return getDescription();
    }

    public String getServiceName(Context context) {
        return getTypeLabel(context);
    }
}
