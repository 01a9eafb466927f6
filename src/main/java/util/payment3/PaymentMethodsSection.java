/*
 * Turns the server's payment-methods DTO into a section with one default method and a list of
 * further methods. fromDto reads the first DTO entry as the default and copies its card details.
 * It takes the list from the sub-menu of the second entry, filtering a CIE entry and the entry
 * with id 6 through remote flags from FirebaseManager. Entries after the second are not read.
 */
package util.payment3;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodsDto;

import org.apache.commons.lang3.BooleanUtils;

import util.config.FirebaseManager;

public class PaymentMethodsSection {

    private PaymentMethod defaultMethod;

    private List<PaymentMethod> methods;

    private String sectionTitle;

    //region Public methods

    public static PaymentMethodsSection fromDto(@NonNull PaymentMethodsDto dto) {
        // The methods list is always set, and is empty when there is no usable sub-menu.
        // defaultMethod stays null when the first entry is missing or null.
        PaymentMethodsSection section = new PaymentMethodsSection();
        List<PaymentMethod> methods = new ArrayList<>();
        section.setSectionTitle(dto.getSectionTitle());

        if (dto.getPaymentMethodDto() != null && !dto.getPaymentMethodDto().isEmpty() && dto.getPaymentMethodDto().get(0) != null) {
            PaymentMethod methodDefault = new PaymentMethod();
            methodDefault.setId(dto.getPaymentMethodDto().get(0).getId());
            methodDefault.setDefault(dto.getPaymentMethodDto().get(0).isDefault());
            methodDefault.setName(dto.getPaymentMethodDto().get(0).getName());
            if (dto.getPaymentMethodDto().get(0).getInfoCardDto() != null) {
                CardInfo2 card = new CardInfo2();
                // cardId is a primitive int, so a null id is skipped rather than unboxed, which
                // leaves it at 0.
                if (dto.getPaymentMethodDto().get(0).getInfoCardDto().getIdCard() != null){
                    card.setCardId(dto.getPaymentMethodDto().get(0).getInfoCardDto().getIdCard());
                }
                card.setCardType(dto.getPaymentMethodDto().get(0).getInfoCardDto().getCardType());
                card.setCardName(dto.getPaymentMethodDto().get(0).getInfoCardDto().getNameCard());
                card.setCardNumber(dto.getPaymentMethodDto().get(0).getInfoCardDto().getNumberCard());
                // A missing status counts as true.
                card.setLpCardStatus(dto.getPaymentMethodDto().get(0).getInfoCardDto().getLpCardStatus() != null ? dto.getPaymentMethodDto().get(0).getInfoCardDto().getLpCardStatus() : true);
                methodDefault.setCard(card);
            }
            section.setDefaultMethod(methodDefault);
        }

        // Needs at least two entries. The list comes only from entry 1's sub-menu, so entry 0's
        // own data never appears in it.
        if (dto.getPaymentMethodDto() != null && dto.getPaymentMethodDto().size() > 1 && dto.getPaymentMethodDto().get(1).getSubMenu() != null && !dto.getPaymentMethodDto().get(1).getSubMenu().isEmpty()) {
            for (PaymentMethodDto methodDto : dto.getPaymentMethodDto().get(1).getSubMenu()) {
                // Keeps every entry not named CIE, and keeps CIE only while the remote flag is on.
                // Each entry needs a non-null name and id or these calls throw.
                if (!methodDto.getName().equals("CIE") || (methodDto.getName().equals("CIE") && FirebaseManager.getInstance().isMethodCieEnabled())) {
                    PaymentMethod method = new PaymentMethod();
                    method.setId(methodDto.getId());
                    method.setDefault(methodDto.isDefault());
                    method.setName(methodDto.getName());

                    // Example: sub-menu ids 1, 2 and 6, with 2 named CIE, the CIE flag off and
                    // wallet checkout on, yield methods 1 and 6.
                    if (methodDto.getId().equalsIgnoreCase("6")) {
                        if (isWalletCheckoutEnabled()) {
                            methods.add(method);
                        }
                    } else {
                        methods.add(method);
                    }
                }
            }
        }
        section.setMethods(methods);
        return section;
    }

    private static boolean isWalletCheckoutEnabled() {
        // BooleanUtils.isTrue treats a null flag as false, so id 6 is dropped unless the flag is
        // true.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isWalletCheckoutActive());
    }

    public PaymentMethod getDefaultMethod() {
        return defaultMethod;
    }

    public List<PaymentMethod> getMethods() {
        return methods;
    }

    public void setDefaultMethod(PaymentMethod defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public void setMethods(List<PaymentMethod> methods) {
        this.methods = methods;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

}
