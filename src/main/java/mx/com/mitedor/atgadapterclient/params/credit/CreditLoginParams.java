package mx.com.mitedor.atgadapterclient.params.credit;

/**
 * Credenciales del acceso a crédito; se envían como cuerpo JSON.
 */
public class CreditLoginParams {

    private String username;
    private String password;

    public CreditLoginParams(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
