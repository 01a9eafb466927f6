package util.giftwrap;

import java.util.ArrayList;
import java.util.List;

/**
 * The commerce items that share one gift message; AtgRepository.updateGiftWrapping sends each
 * group's items with its message.
 */
public class GiftWrapGroup {

    private final List<String> items = new ArrayList<>();
    private final String message;

    public GiftWrapGroup(String message) {
        this.message = message;
    }

    public List<String> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }
}
