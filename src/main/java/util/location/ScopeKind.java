/*
 * Kinds of scope a reported position can belong to: a package or a classifier.
 */
package util.location;

public enum ScopeKind {
    PACKAGE,
    CLASSIFIER;

    private ScopeKind() {
    }
}
