package util.ds;

/**
 * One stage of an order's delivery (order tracking): its date, id (the level) and name (the
 * status).
 */
public class TrackingStage {
    private String stageDate = "";
    private String stageId = "";
    private String stageName = "";

    public String getStageDate() {
        return stageDate;
    }

    public void setStageDate(String stageDate) {
        this.stageDate = stageDate;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    // ---- the same values under the names the screens read ----

    public String getDate() {
        return stageDate;
    }

    public String getLevel() {
        return stageId;
    }

    public String getName() {
        return stageName;
    }

    public String getStatus() {
        return stageName;
    }

    public String getLabel() {
        return stageName;
    }

    public void setDate(String date) {
        this.stageDate = date;
    }

    public void setLevel(String level) {
        this.stageId = level;
    }

    public void setStatus(String status) {
        this.stageName = status;
    }
}
