package util.model2;

/**
 * Base for items that report an integer kind, for example ApplyDetails 1 and TextValue 0.
 */
public abstract class TypedItem {
    public abstract int kind();
}
