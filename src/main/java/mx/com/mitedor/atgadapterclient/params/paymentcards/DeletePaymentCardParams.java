/*
 * Collects the nickname, enrolled and source values for removing a payment card and turns them
 * into a map through getParams. The map is the inherited paramsMap, cleared at the start of each
 * call, so entries from an earlier call don't carry over.
 */
package mx.com.mitedor.atgadapterclient.params.paymentcards;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DeletePaymentCardParams extends BaseParams {

    private String nickname;

    private String enrolled;

    private String source;

    public String getEnrolled() {
        return enrolled;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public Map<String, String> getParams() {
        paramsMap.clear();
        // The key is plain nickname here, unlike the newNickName and currentNickName keys that the
        // add and edit requests send.
        appendParameter("nickname", this.nickname);
        appendParameter("enrolled", this.enrolled);
        appendParameter("source", this.source);
        return paramsMap;
    }

    public String getSource() {
        return source;
    }

    public void setEnrolled(String enrolled) {
        this.enrolled = enrolled;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
