package mx.com.mitedor.atgadapterclient.dto.storelocator;

import com.google.gson.annotations.SerializedName;

public class State {
    
    /**
     * Unique state ID
     */
    @SerializedName("stateId")
    private String stateId;
    
    /**
     * State name
     */
    @SerializedName("stateName")
    private String stateName;
    
    /**
     * Constructor with default initialization method
     */
    public State () {
        // Both fields start null. A State built from JSON missing either key prints 'null' inside
        // the quotes of toString.
        this.stateId = null;
        this.stateName = null;
    }
    
    /**
     * Getter method for the stateId
     * @return String
     */
    public String getStateId () {
        // A String id, so leading zeros and non-numeric ids survive unchanged.
        return this.stateId;
    }
    
    /**
     * Getter method for the stateName
     * @return String
     */
    public String getStateName () {
        return this.stateName;
    }
    
    /**
     * Setter method for the stateId
     * @param stateId
     */
    public void setStateId (String stateId) {
        this.stateId = stateId;
    }
    
    /**
     * Setter method for the stateName
     * @param stateName
     */
    public void setStateName (String stateName) {
        this.stateName = stateName;
    }
    
    /**
     * ToString method
     * @return String
     */
    @Override
    public String toString () {
        // For example, new State("1", "A") prints State{stateId='1', stateName='A'}.
        return "State{" +
            "stateId='" + stateId + "'" +
            ", stateName='" + stateName + "'" +
            '}';
    }
    
    /**
     * All arguments constructor for the State class
     * @param stateId
     * @param stateName
     */
    public State (String stateId, String stateName) {
        this.stateId = stateId;
        this.stateName = stateName;
    }
}
