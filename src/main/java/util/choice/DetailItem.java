/*
 * Pairs an availability flag with either a title or a PostalAddress, depending on the constructor;
 * the other field stays null.
 */
package util.choice;

import util.address2.PostalAddress;

public class DetailItem {

    private boolean available;
    private String title;
    private PostalAddress detail;

    public DetailItem(boolean available, String title) {
        this.available = available;
        this.title = title;
    }

    public DetailItem(boolean available, PostalAddress detail) {
        this.available = available;
        this.detail = detail;
    }

    public String getTitle() {
        return this.title;
    }

    public PostalAddress getDetail() {
        return detail;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * This is the only mutable field; title and detail are fixed at construction.
     */
    public void setAvailable(boolean available) {
        this.available = available;
    }
}
