package mx.com.mitedor.atgadapterclient.dto.browse.itr;

public class ItrState {

    private String stateId;
    private String stateName;

    public ItrState() {
    }

    public ItrState(String stateId, String stateName) {
        this.stateId = stateId;
        this.stateName = stateName;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }
}
