/*
 * Carries the four values used to link an account and turns them into request parameters. The
 * fields are set once through the constructor, since there are no setters. getParams rebuilds the
 * inherited paramsMap from them on every call.
 */
package mx.com.mitedor.atgadapterclient.params.account;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Class responsible of encapsulate the parameters needed to link an account
 */
public class LinkAccountParams extends BaseParams {
    private String demail;
    private String socialMediaId;
    private String source;
    private String semail;

    public LinkAccountParams(String demail, String socialMediaId, String source, String semail) {
        this.demail = demail;
        this.socialMediaId = socialMediaId;
        this.source = source;
        this.semail = semail;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first keeps out entries from an earlier call. The returned map is the shared
        // field itself, so a later call changes the map that earlier callers hold.
        paramsMap.clear();
        appendParameter("demail", demail);
        appendParameter("socialMediaId", socialMediaId);
        appendParameter("source", source);
        appendParameter("semail", semail);
        return paramsMap;
    }

    @Override
    public String toString() {
        return "ResetPasswordParams{" +
                "demail='" + demail + "'" +
                "socialMediaId='" + socialMediaId + "'" +
                "source='" + source + "'" +
                "semail='" + semail + "'" +
                '}';
    }
}
