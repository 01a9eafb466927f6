package mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard;

public class State {

    private String state;
    private String stateId;

    public String getState() {
        return state;
    }

    public String getStateId() {
        return stateId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
