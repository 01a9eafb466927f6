/*
 * Plain holder for two nickname strings, a current one and a new one, with no map-building logic;
 * SaveNicknameParams keeps a list of these.
 */
package mx.com.mitedor.atgadapterclient.params.account;

public class CardDetailParams {

    private String newNickName;
    private String nickName;

    public String getNewNickName() {
        return newNickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNewNickName(String newNickName) {
        this.newNickName = newNickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
