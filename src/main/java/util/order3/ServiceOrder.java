/*
 * Carries one service order's address, comment, name, accepted flag and quantity, and passes it
 * between components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order: quantity, name, address, accepted, comment. A Parcel is read back strictly in the
 * order it was written, so a change to one side without the other misreads every later field.
 */
package util.order3;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceOrder implements Parcelable {

    private String address, comment, name;
    /**
     * Boxed, so it stays null until setAccepted is called, and until then getAccepted returns
     * null.
     */
    private Boolean accepted;
    private int quantity;

    public ServiceOrder(){

    }

    public String getAddress() {
        return address;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setQuantity( int quantity ) {
        this.quantity = quantity;
    }

    public void setComment( String comment ) {
        this.comment = comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Rebuilds each order through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ServiceOrder> CREATOR = new Creator<ServiceOrder>() {
        @Override
        public ServiceOrder createFromParcel(Parcel in) {
            return new ServiceOrder(in);
        }

        @Override
        public ServiceOrder[] newArray(int size) {
            return new ServiceOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quantity);
        dest.writeString(name);
        dest.writeString(address);
        // Written as one byte, 1 for true and 0 for false. accepted must be set before parceling,
        // because the ternary unboxes it.
        dest.writeByte((byte) (accepted ? 1 : 0));
        dest.writeString(comment);
    }

    protected ServiceOrder(Parcel in) {
        quantity = in.readInt();
        name = in.readString();
        address = in.readString();
        // Any nonzero byte reads back as true, so a written 1 restores true and a 0 restores
        // false.
        accepted = in.readByte() != 0;
        comment = in.readString();
    }

    // The tracking and list screens read a service order as the item's service tickets: the
    // comment is the ticket id, the quantity the count of tickets in process, accepted the
    // closed-tickets flag and the address the display text.
    public String getTicketId() {
        return getComment();
    }

    public String getService() {
        return getComment();
    }

    public int getTicketCount() {
        return getQuantity();
    }

    public int getServiceCount() {
        return getQuantity();
    }

    public Boolean isLastTicket() {
        return getAccepted();
    }

    public Boolean getShowServiceList() {
        return getAccepted();
    }

    public String getDescription() {
        return getAddress();
    }
}
