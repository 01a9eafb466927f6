/*
 * Builds the text-only option lists for card and payment menus from string resources; each entry
 * has a null icon and a false flag.
 */
package util.menu2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.icon.LabeledIcon;

public class MenuOptions {

    /**
     * Edit is always present. Set-default is shown unless the card is default and defaults are
     * allowed; delete only when the card is not default and deletion is not blocked. Example:
     * isDefault true with isDefaultAllowed true gives only edit.
     */
    public static List<LabeledIcon> cardMenuOptions(Context context, boolean isDefault, boolean isDefaultAllowed, boolean isBlockDeletion) {
        List<LabeledIcon> list = new ArrayList<>();
        if (!isDefaultAllowed || !isDefault) {
            list.add(new LabeledIcon(context.getString(R.string.card_menu_option_setDefault), null, false));
        }
        list.add(new LabeledIcon(context.getString(R.string.card_menu_option_edit), null, false));
        if (!isDefault && !isBlockDeletion) {
            list.add(new LabeledIcon(context.getString(R.string.card_menu_option_delete), null, false));
        }
        return list;
    }

    public static List<LabeledIcon> paymentMenuOptions(Context context) {
        List<LabeledIcon> list = new ArrayList<>();
        list.add(new LabeledIcon(context.getString(R.string.payment_menu_option_set_default), null, false));
        return list;
    }
}
