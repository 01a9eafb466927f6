/*
 * Groups lists of City, Municipality, State and Suburb entries plus a LexisNexisData value; it is
 * not Parcelable, so it is not itself written to a Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

import java.util.List;

public class SepomexType
{
    /**
     * Lists are stored and returned by reference and may be null when absent.
     */
    private List<City> cities;

    private LexisNexisData lexisNexisData;

    private List<Municipality> municipalities;

    private List<State> states;

    private List<Suburb> suburbs;

    public SepomexType() {
    }

    public List<City> getCities() {
        return cities;
    }

    public List<Municipality> getMunicipalities() {
        return municipalities;
    }

    public List<State> getStates() {
        return states;
    }

    public List<Suburb> getSuburbs() {
        return suburbs;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public void setMunicipalities(List<Municipality> municipalities) {
        this.municipalities = municipalities;
    }

    public void setStates(List<State> states) {
        this.states = states;
    }

    public void setSuburbs(List<Suburb> suburbs) {
        this.suburbs = suburbs;
    }
}
