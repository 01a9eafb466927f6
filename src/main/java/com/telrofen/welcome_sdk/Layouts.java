package com.telrofen.welcome_sdk;

/** The module's layouts of the document screens, by the names its screens use. */
public final class Layouts {
    public static final int documentValidation = R.layout.document_validation;

    private Layouts() {}
}
