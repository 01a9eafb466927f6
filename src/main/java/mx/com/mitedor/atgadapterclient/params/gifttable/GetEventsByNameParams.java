/*
 * Holds an event type, a given name and the two surnames, and turns them into the inherited
 * parameter map for a search of events by name. getParams clears that shared map, appends the four
 * values and returns it.
 */
package mx.com.mitedor.atgadapterclient.params.gifttable;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class GetEventsByNameParams extends BaseParams {

    String event_type;
    /**
     * m_surname is sent under "m-surname" and p_surname under "p-surname". Fields start null and
     * are visible to the whole package.
     */
    String m_surname;
    String name;
    String p_surname;

    public String getEvent_type() {
        return event_type;
    }

    public String getM_surname() {
        return m_surname;
    }

    public String getName() {
        return name;
    }

    public String getP_surname() {
        return p_surname;
    }

    @Override
    public Map<String, String> getParams() {
        this.paramsMap.clear();

        // The keys use hyphens while the fields use underscores, so renaming a field does not
        // change what is sent.
        appendParameter("event-type", this.event_type);
        appendParameter("name", this.name);
        appendParameter("p-surname", this.p_surname);
        appendParameter("m-surname", this.m_surname);

        return this.paramsMap;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setM_surname(String m_surname) {
        this.m_surname = m_surname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_surname(String p_surname) {
        this.p_surname = p_surname;
    }
}
