package util.catalog;

/** The options of the catalogue's left menu that analytics tells apart. */
public final class CatalogActions {

    /** "See all" of a category. */
    public static final String SEE_ALL = "verTodo";

    private CatalogActions() {
    }
}
