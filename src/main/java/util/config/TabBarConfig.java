/*
 * Gson model for the tab bar: the list of tabs plus three color strings, each read from the JSON
 * key given in its annotation. getDefaultValue builds a complete standalone instance with five
 * tabs and fixed colors.
 */
package util.config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TabBarConfig {

    @SerializedName("tabs")
    private List<TabItem> tabs = null;
    @SerializedName("bar_indicator_color")
    private String barIndicatorColor;
    @SerializedName("title_color")
    private String titleColor;
    @SerializedName("title_color_selected")
    private String titleColorSelected;

    /**
     * Each call returns a new instance, so callers may modify the result without affecting later
     * defaults.
     */
    public static TabBarConfig getDefaultValue(){
        TabBarConfig tabBarConfig = new TabBarConfig();

        List<TabItem> tabs = new ArrayList<>();
        TabItem tabItem = new TabItem();
        // The five tabs are added in the order built here (home, categories, wallet, services and
        // menu by id); the first two share the browse behavior, and the others each have their
        // own.
        tabItem.setName("Inicio");
        tabItem.setId("tab_home");
        tabItem.setBehavior("browse");

        TabItem item2 = new TabItem();
        item2.setName("Categorías");
        item2.setId("tab_categories");
        item2.setBehavior("browse");

        TabItem item3 = new TabItem();
        item3.setName("Crédito");
        item3.setId("tab_wallet");
        item3.setBehavior("wallet");

        TabItem item4 = new TabItem();
        item4.setName("Servicios");
        item4.setId("tab_services");
        item4.setBehavior("services");

        TabItem item5 = new TabItem();
        item5.setName("Mi cuenta");
        item5.setId("tab_menu");
        item5.setBehavior("main");

        tabs.add(tabItem);
        tabs.add(item2);
        tabs.add(item3);
        tabs.add(item4);
        tabs.add(item5);

        tabBarConfig.setTabs(tabs);
        // Colors are hexadecimal #RRGGBB strings, set for the indicator, the unselected title and
        // the selected title, in that order.
        tabBarConfig.setBarIndicatorColor("#E10098");
        tabBarConfig.setTitleColor("#888888");
        tabBarConfig.setTitleColorSelected("#000000");

        return tabBarConfig;
    }

    public String getBarIndicatorColor() {
        return barIndicatorColor;
    }

    public List<TabItem> getTabs() {
        return tabs;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleColorSelected() {
        return titleColorSelected;
    }

    public void setBarIndicatorColor(String barIndicatorColor) {
        this.barIndicatorColor = barIndicatorColor;
    }

    public void setTabs(List<TabItem> tabs) {
        this.tabs = tabs;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleColorSelected(String titleColorSelected) {
        this.titleColorSelected = titleColorSelected;
    }

}
