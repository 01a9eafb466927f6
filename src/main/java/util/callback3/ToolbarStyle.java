/*
 * Toolbar settings that a screen exposes for ToolbarStyleApplier to set.
 */
package util.callback3;

public interface ToolbarStyle {
    void setHeaderLayout(Integer layoutId);
    void setTextColor(int color);
    void setTabMode(int mode);
    void setDividerVisible(boolean visible);
}
