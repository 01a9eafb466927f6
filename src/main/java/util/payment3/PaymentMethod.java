/*
 * Plain holder for one payment option: its id, display name, default flag and, for card methods,
 * the card details.
 */
package util.payment3;

public class PaymentMethod {

    public enum ClickAction {
        NONE, GOTO_DETAILS, SHOW_MENU;
    }

    private String id;

    private String name;

    private boolean isDefault;

    /**
     * Set only when the source DTO carries card info. PaymentMethodsSection.fromDto fills it for
     * the default method alone, so list entries have none.
     */
    private CardInfo2 card;

    private ClickAction action = ClickAction.NONE;

    public String getId() {
        return id;
    }

    public CardInfo2 getCard() {
        return card;
    }

    public String getName() {
        return name;
    }



    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCard(CardInfo2 card) {
        this.card = card;
    }

    public void setName(String name) {
        this.name = name;
    }
}
