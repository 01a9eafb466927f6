/*
 * Gathers credit-card helpers behind one lazily created shared instance: analytics publishing for
 * card requests, Incode steps and NIP generation, lookups of credit feature switches, plain status
 * flags, and small string rules for card names and numbers. Every feature-switch lookup reads the
 * DTO from FirebaseManager and replaces any exception with a fixed default, so callers always get
 * a boolean. The status flags are only stored by the setters and returned by the getters; no other
 * method here reads them. The tracking methods fill a Bundle and hand it to the two publish
 * methods, which choose the event name.
 */
package util.credit;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BaseActivity2;
import util.carddata.CardModel;
import util.config.FirebaseManager;

/**
 * Instances come only from getInstance, since the constructor is private.
 */
public class CreditHelper {

    private static CreditHelper instance;

    /**
     * Every feature-switch lookup goes through here, so the DTO is fetched again on each call
     * rather than cached.
     */
    private FirebaseManager getSession(){
        return FirebaseManager.getInstance();
    }

    /**
     * Flags
     */
    private boolean pending = false;
    private boolean blocked = false;
    private boolean locked = false;
    private boolean approved = false;
    private boolean rejected = false;

    private CreditHelper() {
        //singleton
    }

    /**
     * The instance is created on the first call and reused by later calls.
     */
    public static CreditHelper getInstance(){
        if(instance == null){
            instance = new CreditHelper();
        }
        return instance;
    }


    /**
     * The event name comes from remote config, so the same Bundle can go out under a different tag
     * without changing this code.
     */
    public void publishRequestCardEvent(Bundle bundle) {
        LiverpoolAnalytics.publish(
                AppSession.getInstance().getRemoteConfig().getString(R.string.request_card_tag),
                bundle,
                ShoppingAppApplication.getAppContext());
    }

    /**
     * Null or empty events publish nothing. Matching is case-insensitive and the first branch that
     * matches wins, so an event containing both "cancelled" and "needhelp" is sent as "Cancelar".
     * The caller's Bundle is changed in place before it is published.
     */
    public void trackIncodeEvent(Bundle bundle, String incodeEvent) {
        Log.e("Incode", "Event is: " + incodeEvent);
        if (!TextUtils.isEmpty(incodeEvent)) {
            if (incodeEvent.toLowerCase().contains("cancelled")) {
                    bundle.putString(AppSession.getInstance().
                            getRemoteConfig().getResources().getString(R.string.option), "Cancelar");
                    publishRequestCardEvent(bundle);
                } else if (incodeEvent.toLowerCase().contains("needhelp") && !incodeEvent.toLowerCase().contains("close")) {
                    bundle.putString(AppSession.getInstance().
                            getRemoteConfig().getResources().getString(R.string.option), "Ayuda");
                    publishRequestCardEvent(bundle);
                } else if (incodeEvent.toLowerCase().contains("signaturecollected")) {
                    bundle.putString(AppSession.getInstance().
                            getRemoteConfig().getResources().getString(R.string.option), "Firma");
                    publishRequestCardEvent(bundle);
            }
        }
    }

    /**
     * Unlike publishRequestCardEvent, the event name is read from app resources, not remote
     * config.
     */
    public void publishNipEvent(Bundle bundle) {
        Log.e("NIP", "Sending Analytics event " + bundle);
        LiverpoolAnalytics.publish(
                AppSession.getInstance().getAppContext().getString(R.string.nip_credito_event),
                bundle,
                ShoppingAppApplication.getAppContext());
    }

    /**
     * The card's subtitle is treated as the masked card number, and its promo code and legal text
     * fill the holder and card-type keys. A null subtitle makes cleanCardNumber throw before
     * anything is published.
     */
    public void trackNipGenerateEvent(CardModel value , String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.screen_name), screenName);
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.step), AppSession.getInstance().getAppContext().getString(R.string.nip_credito_generate_step));
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.card_lastDigits_tag), cleanCardNumber(value.getSubtitle()));
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.tarjetaTitular), value.getPromoCode());
        bundle.putString(AppSession.getInstance().getAppContext().getString(R.string.type_card_tag), value.getLegalText());
        publishNipEvent(bundle);
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Null or empty names count as not external. The match is case-insensitive, so "EXAMPLESTORE
     * VISA Oro" is not external, while any other non-empty name is.
     */
    public boolean isExternalCard(String cardName){
        return !TextUtils.isEmpty(cardName) &&
                !cardName.toLowerCase().contains("tarjeta examplestore") &&
                !cardName.toLowerCase().contains("examplestore visa");
    }

    /**
     * The check for "weak" is case-sensitive, so "Weak" or a null status both give "Fuerte".
     */
    public String getStrengthLabel(String estatusFinanciero) {
        return !TextUtils.isEmpty(estatusFinanciero) && estatusFinanciero.contains("weak") ? "Débil" : "Fuerte";
    }

    /**
     * If the DTO or its lookup throws, the switch reads as on. The same fallback to true applies
     * to every credit switch below.
     */
    public boolean isCreditAvailable(){
        try {
            return getSession().getCreditFunctionsDto().isCreditAvailable();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditEligible(){
        try {
            return getSession().getCreditFunctionsDto().isCreditEligible();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditLimitSet(){
        try {
            return getSession().getCreditFunctionsDto().isCreditLimitSet();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditInsured(){
        try {
            return getSession().getCreditFunctionsDto().isCreditInsured();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditPromoActive(){
        try {
            return getSession().getCreditFunctionsDto().isCreditPromoActive();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditStatementOn(){
        try {
            return getSession().getCreditFunctionsDto().isCreditStatementOn();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditAutoPay(){
        try {
            return getSession().getCreditFunctionsDto().isCreditAutoPay();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditCardBlocked(){
        try {
            return getSession().getCreditFunctionsDto().isCreditCardBlocked();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditCardPending(){
        try {
            return getSession().getCreditFunctionsDto().isCreditCardPending();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditCardRenewable(){
        try {
            return getSession().getCreditFunctionsDto().isCreditCardRenewable();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditCardUpgradable(){
        try {
            return getSession().getCreditFunctionsDto().isCreditCardUpgradable();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditCardTransferable(){
        try {
            return getSession().getCreditFunctionsDto().isCreditCardTransferable();
        }catch (Exception e){
            return true;
        }
    }

    public boolean isCreditRucEligible(){
        try {
            // BooleanUtils.isTrue turns a null Boolean into false, but an exception while reading
            // still gives true.
            return BooleanUtils.isTrue(getSession().getCreditFunctionsDto().getCreditRucEligible());
        }catch (Exception e){
            return true;
        }
    }

    public boolean isRejected() {
        return rejected;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * The result is false unless an entry whose key equals "CONF_ENABLE_USE_RUC", ignoring case,
     * is found. Null entries and null keys are skipped.
     */
    public boolean isRucEnabled(LabelCreditDto labelDto){
        boolean status = false;
        if(labelDto != null &&
                labelDto.getData() != null && labelDto.getData().getData() != null){
            //iterate over results; the last matching label wins
            for(int i = 0; i < labelDto.getData().getData().size(); i++){
                if(labelDto.getData().getData().get(i) != null &&
                        labelDto.getData().getData().get(i).getLabelKey() != null &&
                        labelDto.getData().getData().
                                get(i).getLabelKey().equalsIgnoreCase("CONF_ENABLE_USE_RUC")){
                    // parseBoolean gives true only for "true" in any case, so "yes", "1" or a null
                    // value all set the status to false.
                    status = Boolean.parseBoolean(labelDto.getData().getData().get(i).getLabelValue());
                }
            }
        }

        return status;
    }

    public boolean isSmsEnrollmentAvailable(){
        try {
            return getSession().getEnrollSmsAvailable();
        }catch (Exception e){
            // Unlike the credit switches, a failed lookup here means SMS enrollment is
            // unavailable.
            return false;
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isPropertyWalletAvailable(){
        try {
            return getSession().getPropertyWalletAvailable();
        } catch (Exception e){
            // A failed lookup treats the wallet as available, matching the credit switches.
            return true;
        }
    }

    /**
     * A null activity does nothing. The title always comes from resources, and only the message
     * depends on the DTO.
     */
    public static void showCreditAlert(BaseActivity2 activity){
        if(activity != null){
            String title = activity.getString(R.string.aviso);
            String message = "";

            try {
                message = FirebaseManager.getInstance().getCreditFunctionsDto().getAlertMessage();
            }catch (Exception ignore){
                // If the DTO cannot be read, the generic error text is shown, so the alert still
                // appears.
                message = activity.getString(R.string.generic_error);
            }

            activity.showAlert(true, title, message);
        }
    }

    /**
     * Both the letter X and asterisks are removed, then surrounding spaces are trimmed. For
     * example "XXXX XXXX 1234" becomes "  1234" and then "1234". Only spaces at the ends are
     * trimmed, so "**** 12 34" gives "12 34". Lowercase x is kept, and a null argument throws
     * NullPointerException.
     */
    public String cleanCardNumber(String cardNumber) {
        return cardNumber.replaceAll("X", "").replaceAll("\\*", "").trim();
    }
}
