package util.config;

import com.google.gson.annotations.SerializedName;

/**
 * One survey of the quizzes_medallia remote configuration: the form id, the screen module and
 * type ("Intercept" surveys are scheduled), the delay in milliseconds before it shows, and the
 * custom parameter passed to the survey SDK.
 */
public class MedalliaQuiz {

    @SerializedName("id")
    private String id;

    @SerializedName("module")
    private String module;

    @SerializedName("type")
    private String type;

    @SerializedName("delay")
    private String delay;

    @SerializedName("customParam")
    private String customParam;

    public String getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public String getDelay() {
        return delay;
    }

    public String getCustomParam() {
        return customParam;
    }
}
