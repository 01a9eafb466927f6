/*
 * Holds the username, password, token and social media id of a login, all null until set. toString
 * prints the username and social media id as they are. It shows password and token only as '****'
 * when present, so a logged instance does not reveal them.
 */
package util.login;

public class LoginModel {

  private String username = null;

  private String password = null;

  private String token = null;

  private String socialMediaId = null;

  private boolean loggedIn = false;

  public String getPassword() {
    return password;
  }

  public String getSocialMediaId() {
    return socialMediaId;
  }

  public String getToken() {
    return token;
  }

  public String getUsername() {
    return username;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setSocialMediaId(String socialMediaId) {
    this.socialMediaId = socialMediaId;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public String toString() {
    return "LoginModel{" +
        "username='" + username + '\'' +
        ", password=" + (password == null ? "null" : "'****'") +
        ", token=" + (token == null ? "null" : "'****'") +
        ", socialMediaId='" + socialMediaId + '\'' +
        '}';
  }
}
