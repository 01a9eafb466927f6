/*
 * Turns the service's registered-phone and carrier responses into Parcelable view items for the
 * airtime screen: phones, payment cards and a page session id. loadRegisteredData fills the phone
 * list (only when soloLP is true) and the card list. applyCarrierProducts then attaches carrier
 * plans to phones that are already loaded, so it only has an effect after loadRegisteredData has
 * filled the list. Most text taken from the DTOs becomes an empty string when it is null or empty.
 * The object writes its three lists and the session id in a fixed order, and the Parcel
 * constructor reads them back in that order.
 */
package util.airtime2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.airtime.AirtimeCard;
import mx.com.mitedor.atgadapterclient.dto.airtime.AirtimePhone;
import mx.com.mitedor.atgadapterclient.dto.airtime.Carrier;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarrierProduct;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarriersListDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.RegisteredPhonesDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.BooleanUtils;

public class AirtimeData implements Parcelable {

    /**
     * One entry per registered phone. loadRegisteredData replaces the contents, and
     * applyCarrierProducts changes the entries in place.
     */
    private ArrayList<GiftWrapItem> phones;
    private ArrayList<GiftWrapInfo> carriers;
    /**
     * Cleared and refilled by loadRegisteredData whenever the response has an institutional card
     * list; setCards swaps in a whole new list.
     */
    private ArrayList<CardInfo2> cards;
    /**
     * Starts empty and is only overwritten when a response carries a registered phone list.
     */
    private String pageSessionId;


    public AirtimeData() {
        phones = new ArrayList<>();
        carriers = new ArrayList<>();
        cards = new ArrayList<>();
        pageSessionId = "";
    }
    /**
     * Keeps a short tail of the number behind one asterisk. For example, "1234567890" has neither
     * special length, so it gives "*7890", and "123" gives "*123". A null input returns null, but
     * loadRegisteredData only calls this for non-empty numbers.
     */
    private String maskCardNumber(String cardNumber) {
        if (cardNumber == null) return null;


        // For a 17-character number such as "XXXX XXXXXX 12345", removing the prefix leaves
        // "12345", and substring(1) drops one more digit, which gives "*2345".
        if (cardNumber.length() == 17) {
            return "*" + cardNumber.replace("XXXX XXXXXX ", "").substring(1);
        } else if (cardNumber.length() == 19) {
            // For a 19-character number such as "XXXX XXXX XXXX 1234", the prefix becomes a single
            // asterisk, which gives "*1234".
            return cardNumber.replace("XXXX XXXX XXXX ", "*");
        } else {
            // fallback genérico: mostrar solo los 4 finales
            return "*" + (cardNumber.length() > 4
                    ? cardNumber.substring(cardNumber.length() - 4)
                    : cardNumber);
        }
    }

    public ArrayList<CardInfo2> getCards() {
        return cards;
    }

    public String getPageSessionId() {
        return pageSessionId;
    }

    public ArrayList<GiftWrapItem> getPhones() { return phones; }

    public void setCards(ArrayList<CardInfo2> cards) {
        this.cards = cards;
    }

    /**
     * Gives each loaded phone the plans of the carrier whose code equals the phone's brand,
     * ignoring case. A phone with no matching carrier keeps whatever gift wrap it had before. A
     * null DTO, a null carrier list or a null phone list leaves everything unchanged.
     */
    public void applyCarrierProducts(CarriersListDto dto) {
        if (dto == null) return;
        if (dto.getCarriers() == null) return;
        if (phones == null) return;
        for (GiftWrapItem phone :phones) {
            if (phone == null) continue;
            for (Carrier carrier : dto.getCarriers()) {
                GiftWrapInfo newCarrier = new GiftWrapInfo();
                // A missing carrier code becomes an empty string, so the equalsIgnoreCase call
                // below always has a non-null receiver.
                newCarrier.setId(!TextUtils.isEmpty(carrier.getCarrierCode()) ? carrier.getCarrierCode() : "");
                newCarrier.setName(!TextUtils.isEmpty(carrier.getCarrierDisplayName()) ? carrier.getCarrierDisplayName() : "");

                if (newCarrier.getId().equalsIgnoreCase(phone.getBrand())) {
                    if (carrier.getCarrierProducts() != null) {
                        ArrayList<CarrierPlan> plans = new ArrayList<>();
                        for (CarrierProduct carrierProd :
                                carrier.getCarrierProducts()) {
                            CarrierPlan plan = new CarrierPlan();
                            plan.setDisplayName(!TextUtils.isEmpty(carrierProd.getDisplayName()) ? carrierProd.getDisplayName() : "");
                            plan.setSku(!TextUtils.isEmpty(carrierProd.getSku()) ? carrierProd.getSku() : "");
                            plans.add(plan);
                        }
                        newCarrier.setRibbons(plans);
                        // Having only a product list marks the carrier unavailable; if an internet
                        // list follows, the flag is set back to true.
                        newCarrier.setAvailable(false);
                    }

                    if (carrier.getCarrierInternet() != null) {
                        ArrayList<CarrierPlan> plans = new ArrayList<>();
                        for (CarrierProduct carrierProd :
                                carrier.getCarrierInternet()) {
                            CarrierPlan plan = new CarrierPlan();
                            plan.setDisplayName(!TextUtils.isEmpty(carrierProd.getDisplayName()) ? carrierProd.getDisplayName() : "");
                            plan.setSku(!TextUtils.isEmpty(carrierProd.getSku()) ? carrierProd.getSku() : "");
                            plans.add(plan);
                        }
                        newCarrier.setTypes(plans);
                        // When both lists are present this assignment runs last, so available ends
                        // up true.
                        newCarrier.setAvailable(true);
                    }

                    phone.setGiftWrap(newCarrier);
                    // Only the first matching carrier is applied; later carriers with the same
                    // code are ignored for this phone.
                    break;
                }
            }
        }
    }
    /**
     * Rebuilds state from a registered-phones response. The phone list and session id depend on
     * the registered list being present, and the cards depend on the institutional list being
     * present; each part is handled on its own.
     */
    public void loadRegisteredData (RegisteredPhonesDto dto, Boolean soloLP){
        if (dto == null) return;
        if (dto.getRegisteredPhonesList() != null) {
                this.pageSessionId = !TextUtils.isEmpty(dto.getPageSessionId()) ? dto.getPageSessionId() : "";
            // When soloLP is false, the existing phones and their carrier data are left untouched.
            if(soloLP) {
                // Clearing first means that calling this twice with the same response does not
                // duplicate phones.
                this.phones.clear();
                for (AirtimePhone phone : dto.getRegisteredPhonesList()) {

                    if (phone == null) continue;

                    GiftWrapItem newPhone = new GiftWrapItem();
                    newPhone.setTitle(!TextUtils.isEmpty(phone.getOwnerName()) ? phone.getOwnerName() : "");
                    newPhone.setSize(!TextUtils.isEmpty(phone.getPhoneNumber()) ? phone.getPhoneNumber() : "");
                    newPhone.setBrand(!TextUtils.isEmpty(phone.getPhoneCarrier()) ? phone.getPhoneCarrier() : "");
                    newPhone.setSku(!TextUtils.isEmpty(phone.getPhoneId()) ? phone.getPhoneId() : "");
                    newPhone.setCode(!TextUtils.isEmpty(phone.getDefaultSku()) ? phone.getDefaultSku() : "");
                    newPhone.setPrice(!TextUtils.isEmpty(phone.getPhoneCarrier()) ? phone.getPhoneCarrier() : "");
                    // Each phone gets its own new action list, so enabling an action on one phone
                    // does not change any other.
                    newPhone.setOptions(buildPhoneActions());
                    // The plan type is matched exactly against the English labels from remote
                    // config and replaced with the matching display label. Any other plan type
                    // leaves the model at its default.
                    if (phone.getPlanType() != null && phone.getPlanType().equals(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_air_time_ingl))) {
                        newPhone.setModel(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_air_time));
                    }
                    else if(phone.getPlanType() != null && phone.getPlanType().equals(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_internet_ingl))){
                        newPhone.setModel(AppSession.getInstance().getRemoteConfig().getString(R.string.step_0_internet));
                    }
                    this.phones.add(newPhone);
                }
            }
        }
        // This runs even when soloLP is false or the phone list is null.
        if(dto.getInstitutionalCardsList() != null){
            cards.clear();
            for(AirtimeCard card: dto.getInstitutionalCardsList()){

                CardInfo2 newCard = new CardInfo2();
                newCard.setNickname(!TextUtils.isEmpty(card.getNickname()) ? card.getNickname() : "");
                // Only non-empty numbers are masked; a null or empty number is stored as an empty
                // string.
                newCard.setMaskedNumber(!TextUtils.isEmpty(card.getCreditCardNumber()) ? maskCardNumber(card.getCreditCardNumber()): "");
                newCard.setCardId(!TextUtils.isEmpty(card.getCardId()) ? card.getCardId() : "");

                newCard.setCardType(!TextUtils.isEmpty(card.getCardType()) ? card.getCardType() : "");
                // Every rebuilt card starts unselected, whatever was selected before the reload.
                newCard.setSelected(false);
                newCard.setInReliableList(BooleanUtils.isTrue(card.getInReliableList()));
                newCard.setActions(new ArrayList<>());
                // A card with no status from the service is treated as true.
                newCard.setLpCardStatus(card.getLpCardStatus() != null ? card.getLpCardStatus(): true);
                newCard.setVirtual(card.getVirtual());
                newCard.setExpired(card.getExpired());
                newCard.setAutoEnroll(card.getAutoEnroll());
                newCard.setTrusted(card.getTrusted());
                newCard.setFrictionFree(card.getFrictionFree());
                newCard.setBlockCodes(card.getBlockCodes());

                // With a non-empty default id such as "A1", a card with id "a1" is marked default.
                // With no default id given, only a card whose own id is empty is marked default.
                // Primary follows the same rule.
                newCard.setDefaultCard(!TextUtils.isEmpty(dto.getDefaultCard()) ? dto.getDefaultCard().equalsIgnoreCase(card.getCardId()) : TextUtils.isEmpty(card.getCardId()));
                newCard.setPrimary(!TextUtils.isEmpty(dto.getDefaultCard()) ? dto.getDefaultCard().equalsIgnoreCase(card.getCardId()) : TextUtils.isEmpty(card.getCardId()));

                cards.add(newCard);
            }
        }
    }

    /**
     * Returns a new two-element list, edit then delete. Both actions start disabled, because
     * CardAction's enabled flag defaults to false.
     */
    public ArrayList<CardAction> buildPhoneActions() {
        ArrayList<CardAction> actions = new ArrayList<>();

        CardAction editAction = new CardAction();
        editAction.setActionKey("at_edit");
        editAction.setActionLabel("Editar");
        actions.add(editAction);

        CardAction deleteAction = new CardAction();
        deleteAction.setActionKey("at_delete");
        deleteAction.setActionLabel("Eliminar");
        actions.add(deleteAction);

        return actions;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these in this exact order; reordering either side would
        // mix up the lists and the session id.
        dest.writeTypedList(this.phones);
        dest.writeTypedList(this.carriers);
        dest.writeTypedList(this.cards);
        dest.writeString(this.pageSessionId);
    }

    protected AirtimeData(Parcel in) {
        this.phones = in.createTypedArrayList(GiftWrapItem.CREATOR);
        this.carriers = in.createTypedArrayList(GiftWrapInfo.CREATOR);
        this.cards = in.createTypedArrayList(CardInfo2.CREATOR);
        this.pageSessionId = in.readString();
    }

    public static final Creator<AirtimeData> CREATOR = new Creator<AirtimeData>() {
        @Override
        public AirtimeData createFromParcel(Parcel source) { return new AirtimeData(source); }

        @Override
        public AirtimeData[] newArray(int size) { return new AirtimeData[size]; }
    };
}
