package util.callback3;

/**
 * A listing screen a brand can restyle: its header layout, its custom header view, whether the
 * generic header shows, and the grid's column count.
 */
public interface PlpCustomizationListener {
    void setCustomHeader(Integer customHeaderRes);

    void setHeaderLayoutRes(int headerLayoutRes);

    void setGridSpan(int gridSpan);

    void setShowHeader(boolean showHeader);
}
