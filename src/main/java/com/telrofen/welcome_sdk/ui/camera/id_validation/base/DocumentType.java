package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

/** What a capture shows, and the files its photo is kept in. */
public enum DocumentType {
    NONE("none", false),
    FRONT_ID("frontId", false),
    BACK_ID("backId", false),
    PASSPORT("passport", false),
    ADDRESS_STATEMENT("addressStatement", true),
    PAYMENT_PROOF("paymentProof", true),
    MEDICAL_DOC("medicalDoc", false),
    OTHER_DOCUMENT_1("otherDocument1", true),
    OTHER_DOCUMENT_2("otherDocument2", true),
    OTHER_DOCUMENT_3("otherDocument3", true);

    private final String fileName;
    private final boolean pdfSupported;

    DocumentType(String fileName, boolean pdfSupported) {
        this.fileName = fileName;
        this.pdfSupported = pdfSupported;
    }

    public String getImageFilename() {
        return fileName + ".jpg";
    }

    /** The photo cut to the document's rounded frame. */
    public String getRoundedImageFilename() {
        return fileName + "Rounded.png";
    }

    /** Whether the customer may send the document as a PDF instead of a photo. */
    public boolean isPdfSupported() {
        return pdfSupported;
    }
}
