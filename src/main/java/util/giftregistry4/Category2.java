/*
 * Models a category node with text, link and image fields, an optional Attribute2, UI flags and a
 * list of child categories, so categories form a tree that can pass through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order. Children go through
 * writeList, so each child is written by its own writeToParcel and the whole subtree is rebuilt on
 * reading. expanded and enabled start false under both constructors.
 */
package util.giftregistry4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Category2 implements Parcelable {
    private String id;
    private String name;
    private String description;
    private String displayName;
    private boolean selected;
    private Attribute2 attribute;
    private String imageUrl;
    private String linkUrl;
    private String thumbnailUrl;
    private String iconUrl;
    private String badgeText;
    /**
     * Child categories; this stays null for a node built with the no-arg constructor until
     * setChildren runs, while a copy read from a Parcel always gets a list object.
     */
    private List<Category2> children;
    private boolean expanded = false;
    private boolean enabled = false;

    public Category2() {
        this.selected = false;
        this.expanded = false;
        this.enabled = false;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Category2> getChildren() {
        return children;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getBadgeText() {
        return this.badgeText;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public Attribute2 getAttribute() {
        return this.attribute;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChildren(List<Category2> children) {
        this.children = children;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setAttribute(Attribute2 attribute) {
        this.attribute = attribute;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // displayName is written before description, which differs from the field declaration
        // order; the reading constructor follows this write order, not the declarations.
        dest.writeString(this.displayName);
        dest.writeString(this.description);
        // writeParcelable stores the attribute's class name ahead of its data, which is why the
        // reader supplies Attribute2's class loader; a null attribute is allowed here.
        dest.writeParcelable(this.attribute, flags);
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.badgeText);
        // writeList writes each child with its type information, so nested Category2 children are
        // written recursively down the tree.
        dest.writeList(this.children);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    protected Category2(Parcel in) {
        this.expanded = false;
        this.selected = false;
        this.enabled = false;
        this.id = in.readString();
        this.name = in.readString();
        this.displayName = in.readString();
        this.description = in.readString();
        this.attribute = in.readParcelable(Attribute2.class.getClassLoader());
        this.imageUrl = in.readString();
        this.linkUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.iconUrl = in.readString();
        this.badgeText = in.readString();
        // The list is created before readList because readList fills an existing list rather than
        // returning one.
        this.children = new ArrayList<Category2>();
        in.readList(this.children, Category2.class.getClassLoader());
        // Any nonzero byte reads back as true.
        this.expanded = in.readByte() != 0;
        this.enabled = (in.readByte() != 0);
    }

    public static final Creator<Category2> CREATOR = new Creator<Category2>() {
        public Category2 createFromParcel(Parcel source) {
            return new Category2(source);
        }

        public Category2[] newArray(int size) {
            return new Category2[size];
        }
    };
}
