/*
 * Holds the display texts of a card-benefits promotion, with Spanish defaults that callers can
 * replace through setters and read back through getters. There is no logic beyond plain field
 * access. The fields are package-private, so code in the same package can also read or change them
 * directly, bypassing the accessors.
 */
package util.cardpromo;

public class CardPromoTexts {

    /**
     * Title and subtitle head the promotion, and benefitsHeader introduces the benefit list.
     */
    String title = "Tu tarjeta Ejemplo tiene más beneficios";
    String subtitle = "Aprovechalos y ahorra desde el primer día:";
    String benefitsHeader = "Algunos beneficios del programa son:";
    /**
     * Each benefit is a pair of strings, a short label and a detail line, such as the cinema
     * tickets and their monthly price.
     */
    String cinemaTickets = "2 entradas de cine";
    String cinemaPrice = "al mes por $30.00 MXN";
    String extendedWarranty = "1 año de garantía adicional";
    String warrantyDetail = "en tus artículos comprados con las tarjetas Ejemplo.";
    /**
     * The roadside detail has no matching label field of its own.
     */
    String roadsideDetail = "Ambulancia, grúas, gasolina, cerrajero y descuentos en consultas.";
    String emptyText = "";
    /**
     * The life-insurance label pairs with its price range, which is kept as display text, not as
     * numbers.
     */
    String lifeInsurance = "Seguro de vida";
    String lifePriceRange = "desde $ 240.00 MXN hasta $ 840.00 MXN";
    /**
     * The intro, traditional cinema tickets, price label and the two monthly prices make up the
     * family-package block. The prices are plain strings, so no arithmetic is done on them.
     */
    String familyIntro = "Si contratas hoy Protección Integral Familiar te regalamos:";
    String cinemaTicketsTraditional = "2 entradas al cine tradicionales";
    String packagePriceLabel = "Todo esto desde:";
    String price99 = "$99.00 MXN al mes";
    String price149 = "$149.00 MXN al mes";
    /**
     * termsNote is shown on its own. learnMoreLink and allBenefitsText form one sentence split
     * across two strings.
     */
    String termsNote = "* Consulta condiciones generales";
    String learnMoreLink = "Conoce aquí";
    String allBenefitsText = "todos los beneficios de Protección Integral Familiar.";
    /**
     * These are the two button captions.
     */
    String startNowButton = "Comienza ahora";
    String laterButton = "En otro momento";

    /**
     * Every setter replaces its field as given. A null argument is stored, and the matching getter
     * then returns null.
     */
    public void setStartNowButton(String text) {
        startNowButton = text;
    }

    public void setLaterButton(String text) {
        laterButton = text;
    }

    public void setCinemaTickets(String text) {
        cinemaTickets = text;
    }

    public void setCinemaPrice(String text) {
        cinemaPrice = text;
    }

    public void setExtendedWarranty(String text) {
        extendedWarranty = text;
    }

    public void setWarrantyDetail(String text) {
        warrantyDetail = text;
    }

    public void setRoadsideDetail(String text) {
        roadsideDetail = text;
    }

    public void setEmptyText(String text) {
        emptyText = text;
    }

    public void setLifeInsurance(String text) {
        lifeInsurance = text;
    }

    public void setLifePriceRange(String text) {
        lifePriceRange = text;
    }

    public void setAllBenefitsText(String text) {
        allBenefitsText = text;
    }

    public void setSubtitle(String text) {
        subtitle = text;
    }

    public void setLearnMoreLink(String text) {
        learnMoreLink = text;
    }

    public void setTitle(String text) {
        title = text;
    }

    /**
     * Getters return the current value, which is either the default above or the last value set.
     */
    public String getBenefitsHeader() {
        return benefitsHeader;
    }

    public String getTermsNote() {
        return termsNote;
    }

    public String getPrice99() {
        return price99;
    }

    public String getPrice149() {
        return price149;
    }

    public String getPackagePriceLabel() {
        return packagePriceLabel;
    }

    public String getCinemaTicketsTraditional() {
        return cinemaTicketsTraditional;
    }

    public String getFamilyIntro() {
        return familyIntro;
    }

    public String getStartNowButton() {
        return startNowButton;
    }

    public String getLaterButton() {
        return laterButton;
    }

    public String getCinemaTickets() {
        return cinemaTickets;
    }

    public String getCinemaPrice() {
        return cinemaPrice;
    }

    public String getExtendedWarranty() {
        return extendedWarranty;
    }

    public String getWarrantyDetail() {
        return warrantyDetail;
    }

    public String getRoadsideDetail() {
        return roadsideDetail;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public String getLifeInsurance() {
        return lifeInsurance;
    }

    public String getLifePriceRange() {
        return lifePriceRange;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This and the setters below cover the fields whose setters are not grouped with the others
     * above.
     */
    public void setBenefitsHeader(String header) {
        benefitsHeader = header;
    }

    public void setTermsNote(String note) {
        termsNote = note;
    }

    public void setPrice99(String price) {
        price99 = price;
    }

    public void setPrice149(String price) {
        price149 = price;
    }

    public void setPackagePriceLabel(String label) {
        packagePriceLabel = label;
    }

    public void setCinemaTicketsTraditional(String text) {
        cinemaTicketsTraditional = text;
    }

    public void setFamilyIntro(String text) {
        familyIntro = text;
    }

}
