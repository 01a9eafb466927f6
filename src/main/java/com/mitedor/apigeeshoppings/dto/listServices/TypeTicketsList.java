/*
 * Groups service tickets under one service type and maps that type string to UI labels and to a
 * create-service code. getTabName, getTitle and getTypeCreateService each compare serviceType
 * case-insensitively against fixed strings, so serviceType must be non-null before any of them is
 * called. The class is Parcelable, but only serviceType and ticketsInprocess go through the
 * parcel, so the ticket list is null in a rebuilt copy.
 */
package com.mitedor.apigeeshoppings.dto.listServices;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;

import java.util.List;

public class TypeTicketsList extends ApigeeAdapterDto implements Parcelable {
    String serviceType;
    String ticketsInprocess;
    List<DetailTicket> serviceTickets;

    protected TypeTicketsList(Parcel in) {
        serviceType = in.readString();
        ticketsInprocess = in.readString();
    }

    public List<DetailTicket> getServiceTickets() {
        return serviceTickets;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Any unmatched type, such as "Armado" without the CS suffix, gives an empty string, and
     * "Garantias" is the only match without the CS suffix.
     */
    public String getTabName() {
        if(getServiceType().equalsIgnoreCase("Conexión/Demostración CS")){
            return "Conexión";
        }else if(getServiceType().equalsIgnoreCase("Instalación CS")){
            return "Instalación";
        }else if(getServiceType().equalsIgnoreCase("Armado CS")){
            return "Armado";
        }else if(getServiceType().equalsIgnoreCase("Garantias")){
            return "Defecto";
        }else{
            return "";
        }
    }

    public String getTicketsInprocess() {
        return ticketsInprocess;
    }

    public CharSequence getTitle() {
        // Only the connection and installation CS types get the first title, and every other
        // value, including "Armado CS", gets the second.
        return (getServiceType().equalsIgnoreCase("Conexión/Demostración CS") || getServiceType().equalsIgnoreCase("Instalación CS") ? "Servicios Posventa" : "Servicios con tu garantía");
    }

    public static final Creator<TypeTicketsList> CREATOR = new Creator<TypeTicketsList>() {
        @Override
        public TypeTicketsList createFromParcel(Parcel in) {
            return new TypeTicketsList(in);
        }

        @Override
        public TypeTicketsList[] newArray(int size) {
            return new TypeTicketsList[size];
        }
    };

    /**
     * Unlike getTabName there is no empty default: any unmatched type, including "Garantias" or an
     * unknown string, returns "GARANTIA".
     */
    public String getTypeCreateService() {
        if(getServiceType().equalsIgnoreCase("Conexión/Demostración CS")){
            return "CONEXION";
        }else if(getServiceType().equalsIgnoreCase("Instalación CS")){
            return "INSTALACION";
        }else if(getServiceType().equalsIgnoreCase("Armado CS")){
            return "ARMADO";
        }else{
            return "GARANTIA";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the read order in the Parcel constructor, or the two
        // strings come back swapped.
        parcel.writeString(serviceType);
        parcel.writeString(ticketsInprocess);
    }
}
