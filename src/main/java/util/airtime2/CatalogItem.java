/*
 * A Serializable bean for a catalog entry: id, name, description, image URL, quantity and
 * position, set and read through plain accessors.
 */
package util.airtime2;

import java.io.Serializable;

/**
 * Serializable because GiftOptionsResponse holds these in an ArrayList, and Java serialization of
 * that response needs each item to be serializable too.
 */
public class CatalogItem implements Serializable {

    private String id;
    private String name;
    private String description;
    private String imageUrl;
    private int quantity;
    private int position;


    public String getImageUrl() {
        return imageUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPosition() {
        return position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
