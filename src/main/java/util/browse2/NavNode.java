/*
 * A navigation tree node: id, name, web redirect strings, two flags, an integer position and an
 * optional list of child nodes. BrowseMapper builds two levels of these from a cell's child
 * categories. The node is Parcelable and writes its children inside its own parcel, so a whole
 * subtree is written and rebuilt by recursion through CREATOR.
 */
package util.browse2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NavNode implements Parcelable {
    private int position;
    private String id;
    private String name;
    /**
     * Holds whatever the source gives; for leaf nodes the mapper stores an empty string instead of
     * null.
     */
    private String redirectsToWeb;
    private String urlRedirection;
    private boolean collection;
    private boolean forcePlp;
    private List<NavNode> children;

    public NavNode() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRedirectsToWeb() {
        return redirectsToWeb;
    }

    public String getUrlRedirection() {
        return urlRedirection;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isForcePlp() {
        return forcePlp;
    }

    public void setChildren(List<NavNode> children) {
        this.children = children;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setForcePlp(boolean forcePlp) {
        this.forcePlp = forcePlp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRedirectsToWeb(String redirectsToWeb) {
        this.redirectsToWeb = redirectsToWeb;
    }

    public void setUrlRedirection(String urlRedirection) {
        this.urlRedirection = urlRedirection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte(this.collection ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        // Children are written in the middle of the record, between name and forcePlp, so the
        // reader must rebuild the full subtree before it can read this node's remaining fields.
        dest.writeTypedList(this.children);
        dest.writeByte(this.forcePlp ? (byte) 1 : (byte) 0);
        dest.writeString(this.redirectsToWeb);
        dest.writeString(this.urlRedirection);
        // position is the only int in the record and comes last on both sides.
        dest.writeInt(this.position);
    }

    protected NavNode(Parcel in) {
        this.id = in.readString();
        this.collection = in.readByte() != 0;
        this.name = in.readString();
        this.children = new ArrayList<>();
        // Calls NavNode.CREATOR for each child, recursing to any depth; a null list, written as
        // -1, comes back as null.
        this.children = in.createTypedArrayList(NavNode.CREATOR);
        this.forcePlp = in.readByte() != 0;
        this.redirectsToWeb = in.readString();
        this.urlRedirection = in.readString();
        this.position = in.readInt();
    }

    public static final Creator<NavNode> CREATOR = new Creator<NavNode>() {
        @Override
        public NavNode createFromParcel(Parcel source) {
            return new NavNode(source);
        }

        @Override
        public NavNode[] newArray(int size) {
            return new NavNode[size];
        }
    };
}
