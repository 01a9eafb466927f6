package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

/**
 * Parameters class to register a credit card
 */
public class RegisterCreditCardParams extends BaseParams {

    /**
     * Credit card type\nTipo de tarjeta de crédito
     */

    private String cardType;
    /**
     * RFC value\nValor de RFC
     */

    private String rfc;
    /**
     * <p>Credit card number\nNúmero de tarjeta de crédito</p>
     */

    private String cardNumber;
    /**
     * Nickname\nAlias
     */

    private String alias;


    /**
     * All four fields start null.
     */
    public RegisterCreditCardParams() {
        this.cardType = null;
        this.rfc = null;
        this.cardNumber = null;
        this.alias = null;
    }

    /**
     * Gets the card alias\n Obtiene el alias de la tarjeta
     *
     * @return
     */
    public String getAlias() {
        return this.alias;
    }

    /**
     * Gets the card number\n Obtiene el número de la tarjeta
     *
     * @return
     */
    public String getCardNumber() {
        return this.cardNumber;
    }

    /**
     * Gets the credit card type\n Obtiene el tipo de tarjeta de credito
     *
     * @return
     */
    public String getCardType() {
        return this.cardType;
    }

    @Override
    public Map<String, String> getParams() {
        // Clearing first keeps the map to exactly these four keys for the current field values.
        paramsMap.clear();
        appendParameter("cardType", cardType);
        appendParameter("rfc", rfc);
        appendParameter("cardNumber", cardNumber);
        // The alias field is sent under the key "nickname", and toString uses the same label.
        // Renaming the field or its accessors does not change this key.
        appendParameter("nickname", alias);

        // The result comes from the base class getParams rather than paramsMap directly. Whatever
        // that method does therefore applies after these four appends.
        return super.getParams();
    }

    /**
     * Gets the rfc\n Obtiene el valor de RFC
     *
     * @return
     */
    public String getRfc() {
        return this.rfc;
    }

    /**
     * Sets the alias of the card\n Establece el alias de la tarjeta
     *
     * @param alias Nickname
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Sets the card number\n Establece el número de la tarjeta
     *
     * @param cardNumber Credit card number
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Sets card type\n Establece el tipo de tarjeta
     *
     * @param cardType Card Type
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Sets RFC value\n Establece el valor de RFC
     *
     * @param rfc RFC value
     */
    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    @Override
    public String toString() {
        return "RegisterCreditCardParams{cardType='" + this.cardType + '\'' + ", rfc='" + this.rfc + '\'' + ", cardNumber='" + this.cardNumber + '\'' + ", nickname='" + this.alias + '\'' + '}';
    }

    /**
     * Argument order is card type, RFC, card number, alias. All are Strings, so a swap compiles
     * silently.
     */
    public RegisterCreditCardParams(String cardType, String rfc, String cardNumber, String alias) {
        this.cardType = cardType;
        this.rfc = rfc;
        this.cardNumber = cardNumber;
        this.alias = alias;
    }

}
