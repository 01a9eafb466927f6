/*
 * Holds one person linked to an event: an id, a first and last name, and a GrAddress, each a plain
 * field with a getter and setter. GiftTableDetailsAdapter shows the first and last name joined by
 * a space, or only the first name when lastName is null. toString prints all four fields.
 */
package util.gifttable2;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrAddress;

/**
 * Datos de una persona asociado al evento.
 */
public class GiftTablePerson {

    private String personId;
    private String firstName;
    private String lastName;
    private GrAddress address;

    public GrAddress getAddress() {
        return address;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setAddress(GrAddress address) {
        this.address = address;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    @Override
    public String toString() {
        return "GiftTablePerson{" +
                "personId='" + personId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", address=" + address +
                '}';
    }
}
