/*
 * Menu payload carried by TargeterDto: a type string and a list of MenuItem entries, which
 * toString prints through each item's own toString. The list is null, not empty, when it is
 * absent.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import java.util.List;

public class MainMenu {
    private String type;
    private List<MenuItem> menuItems;

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public String getType() {
        return type;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MainMenu{" +
                "type='" + type + '\'' +
                ", menuItems=" + menuItems +
                '}';
    }


}
