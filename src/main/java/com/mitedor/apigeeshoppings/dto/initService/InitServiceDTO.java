/*
 * Gathers the data needed to start a service request: order and store ids, supplier and
 * department, piece and ticket counts, dates, and several nested objects. The date getters
 * reformat stored yyyy-MM-dd strings to MM/dd/yyyy through formatDate. getDeliveryDate falls back
 * to the purchase date, and getTicketCompra builds a key from the formatted purchase date.
 * Parcelable carries only the three counts, the eight strings and cnc. calendarInfo,
 * deliveryAddress, repairReasons, contactInfo and skuDetails are not written, so they are null on
 * any instance rebuilt by CREATOR.
 */
package com.mitedor.apigeeshoppings.dto.initService;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto;
import com.mitedor.apigeeshoppings.dto.getOrders.Items;
import com.mitedor.apigeeshoppings.dto.trackItem.Address;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class InitServiceDTO extends ApigeeAdapterDto implements Parcelable {
    CalendarInfo calendarInfo;
    Address deliveryAddress;
    HashMap<String, String> repairReasons;
    ContactInfo contactInfo;
    Items skuDetails;
    /**
     * Nullable counts; their getters report null as 0, and the parcel code writes a presence byte
     * before each one.
     */
    Integer  piecesWithoutCost, piecesWithCost, ticketsInprocess;
    String pedidoNumber,supplierId, materialGroup, tienda, departmentId,purchaseDate,deliveryDate,eventNumber;
    /**
     * Primitive, so it defaults to false and is never null.
     */
    boolean cnc;

    /**
     * Declaring the Parcel constructor removes the implicit default constructor, so this
     * no-argument one is needed to create empty instances.
     */
    public InitServiceDTO(){}

    public CalendarInfo getCalendarInfo() {
        return calendarInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * An unset or empty delivery date falls back to getPurchaseDate, so the result can still be
     * empty when neither date is set.
     */
    public String getDeliveryDate() {

        if(deliveryDate!=null && !deliveryDate.equals(""))
            return formatDate(deliveryDate);
        else  return getPurchaseDate();
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getEventNumber() {
        // Returns an empty string instead of null so callers can concatenate or compare without a
        // null check.
        return eventNumber==null?"":eventNumber;
    }

    public String getMaterialGroup() {
        return materialGroup;
    }

    public String getPedidoNumber() {
        return pedidoNumber;
    }

    public Integer getPiecesWithCost() {
        return piecesWithCost!=null?piecesWithCost:0;
    }

    public Integer getPiecesWithoutCost() {
        return piecesWithoutCost!=null?piecesWithoutCost:0;
    }

    /**
     * Returns the reformatted date, or an empty string when the stored value is null or empty.
     */
    public String getPurchaseDate() {
        if(purchaseDate!=null && !purchaseDate.equals(""))
            return formatDate(purchaseDate);
        else return "";
    }

    public HashMap<String, String> getRepairReasons() {
        return repairReasons;
    }

    public Items getSkuDetails() {
        return skuDetails;
    }

    public String getSupplierId() {
        return supplierId;
    }

    /**
     * Parses yyyy-MM-dd and prints MM/dd/yyyy, which moves the year to the end. SimpleDateFormat
     * is lenient by default, so out-of-range parts roll over instead of failing, and parse ignores
     * trailing text after a valid prefix. On a ParseException the stack trace is printed and the
     * current time is formatted instead, so callers get a well-formed date rather than an error.
     */
    private String formatDate(String fecha){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date;
        try {
            date = inputFormat.parse(fecha);
        } catch (ParseException e) {
            e.printStackTrace();
            date = Calendar.getInstance().getTime();
        }
        return originalFormat.format(date);
    }

    public String getTicketCompra(){
        // Removing the slashes from the MM/dd/yyyy purchase date leaves eight digits, MMddyyyy,
        // followed by the order number and then the store. For example, order "123" and store "45"
        // yield those eight digits followed by "12345". With no purchase date, the key starts
        // directly with the order number.
        return getPurchaseDate().replace("/","") + pedidoNumber +tienda;
    }

    public Integer getTicketsInprocess() { return ticketsInprocess!=null?ticketsInprocess:0; }

    public String getTienda() { return tienda; }

    public boolean isCnc() {
        return cnc;
    }

    public void setCalendarInfo(CalendarInfo calendarInfo) {
        this.calendarInfo = calendarInfo;
    }

    public void setCnc(boolean cnc) {
        this.cnc = cnc;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public void setMaterialGroup(String materialGroup) {
        this.materialGroup = materialGroup;
    }

    public void setPedidoNumber(String pedidoNumber) {
        this.pedidoNumber = pedidoNumber;
    }

    public void setPiecesWithCost(Integer piecesWithCost) {
        this.piecesWithCost = piecesWithCost;
    }

    public void setPiecesWithoutCost(Integer piecesWithoutCost) {
        this.piecesWithoutCost = piecesWithoutCost;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setRepairReasons(HashMap<String, String> repairReasons) {
        this.repairReasons = repairReasons;
    }

    public void setSkuDetails(Items skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setTicketsInprocess(Integer ticketsInprocess) { this.ticketsInprocess = ticketsInprocess; }

    public void setTienda(String tienda) { this.tienda = tienda; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer gets a flag byte, 0 for null and 1 followed by the int, so null
        // survives the round trip instead of turning into a number.
        if (piecesWithoutCost == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(piecesWithoutCost);
        }
        if (piecesWithCost == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(piecesWithCost);
        }
        if (ticketsInprocess == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(ticketsInprocess);
        }
        // The strings follow the three counts in a fixed order that the Parcel constructor must
        // mirror exactly.
        dest.writeString(pedidoNumber);
        dest.writeString(supplierId);
        dest.writeString(materialGroup);
        dest.writeString(tienda);
        dest.writeString(departmentId);
        dest.writeString(purchaseDate);
        dest.writeString(deliveryDate);
        dest.writeString(eventNumber);
        // The boolean is stored as one byte, 1 or 0, and the constructor reads it back as true for
        // any nonzero byte.
        dest.writeByte((byte) (cnc ? 1 : 0));
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * value into the wrong field.
     */
    protected InitServiceDTO(Parcel in) {
        if (in.readByte() == 0) {
            piecesWithoutCost = null;
        } else {
            piecesWithoutCost = in.readInt();
        }
        if (in.readByte() == 0) {
            piecesWithCost = null;
        } else {
            piecesWithCost = in.readInt();
        }
        if (in.readByte() == 0) {
            ticketsInprocess = null;
        } else {
            ticketsInprocess = in.readInt();
        }
        pedidoNumber = in.readString();
        supplierId = in.readString();
        materialGroup = in.readString();
        tienda = in.readString();
        departmentId = in.readString();
        purchaseDate = in.readString();
        deliveryDate = in.readString();
        eventNumber = in.readString();
        cnc = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InitServiceDTO> CREATOR = new Creator<InitServiceDTO>() {
        @Override
        public InitServiceDTO createFromParcel(Parcel in) {
            return new InitServiceDTO(in);
        }

        @Override
        public InitServiceDTO[] newArray(int size) {
            return new InitServiceDTO[size];
        }
    };


}
