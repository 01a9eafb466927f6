/*
 * Copies the digital-cell alert, presale, code and message values out of an ItemModel once, at
 * construction, and exposes them through getters only, with no setters; both status views read it
 * to decide which sections to show.
 */
package util.digitalcell;

import mx.com.mitedor.shoppingapp.checkout.step4.model.ItemModel;

/**
 * Objeto modelo para celulares digitales
 */

public class DigitalCellStatus {

    /**
     * Boxed Booleans: the views unbox alertFlag and presale, so a null here raises
     * NullPointerException there.
     */
    private Boolean alertFlag;
    private Boolean presale;
    private int alertType;
    private String alertText;
    private String messageText;
    private String mailText;
    private String presaleMessage;
    private String code;
    

    /**
     * Values are copied here, so later changes to the item's fields are not seen.
     */
    public DigitalCellStatus(ItemModel item){
        this.alertFlag = item.getAlertFlag();
        this.presale = item.getPresale();
        this.alertType = item.getAlertType();
        this.alertText = item.getAlertText();
        this.messageText = item.getMessageText();
        this.mailText = item.getMailText();
        this.presaleMessage = item.getPresaleMessage();
        this.code = item.getCode();
    }

    public Boolean getAlertFlag() {
        return alertFlag;
    }

    public String getAlertText(){
        return alertText;
    }

    public String getCode(){
        return code;
    }

    public String getMessageText(){
        return messageText;
    }

    public String getMailText(){
        return mailText;
    }

    public String getPresaleMessage(){
        return presaleMessage;
    }

    public Boolean getPresale(){
        return presale;
    }

    public int getAlertType(){
        return alertType;
    }
}
