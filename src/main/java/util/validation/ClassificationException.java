package util.validation;

import com.telrofen.welcome_sdk.data.local.DocumentKind;

/** The server rejected the photo: it is not a document of the expected kind. */
public class ClassificationException extends ValidationException {
    private final DocumentKind documentKind;

    public ClassificationException() {
        this(DocumentKind.ID);
    }

    /** [documentKind] is what the screen asked for (ID, passport or other document). */
    public ClassificationException(DocumentKind documentKind) {
        super(1, "the photo is not a document of the expected kind: " + documentKind);
        this.documentKind = documentKind;
    }

    public DocumentKind getDocumentKind() {
        return documentKind;
    }
}
