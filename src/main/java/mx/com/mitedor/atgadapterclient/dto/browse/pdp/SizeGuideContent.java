/*
 * Holds the size-guide JSON as Gson maps it through the @SerializedName keys. It carries a main
 * title, column titles and a table of rows, and a second such set under the keys ending in _a. It
 * also holds an image, two descriptions, a caption and a list of Content items. Besides getters
 * and setters it implements Parcelable. writeToParcel and the Parcel constructor must handle the
 * eleven fields in the same order, since a Parcel carries no field names.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * DTO que representa la estructura del contenido del JSON de la
 * Guia de tallas.
 *
 */
public class SizeGuideContent implements Parcelable {

    @SerializedName("Main_Title")
    private String mainTitle;
    @SerializedName("Titles")
    private List<String> titles;
    /**
     * Each inner list is one table row of cell strings; two rows of two cells arrive as
     * [["a","b"],["c","d"]].
     */
    @SerializedName("Table_Content")
    private List<List<String>> tableContent;

    @SerializedName("Main_Title_a")
    private String mainTitleA;
    /**
     * Unlike their neighbours, titlesA, tableContentA and content are public, so code can replace
     * them without going through the setters.
     */
    @SerializedName("Titles_a")
    public List<String> titlesA;
    @SerializedName("Table_Content_a")
    public List<List<String>> tableContentA;

    @SerializedName("Main_Image")
    private String mainImage;
    @SerializedName("Description")
    private String description;
    @SerializedName("Content")
    public List<Content> content;

    @SerializedName("Description_a")
    private String descriptionA;
    @SerializedName("Caption")
    private String caption;

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * reading one field out of step shifts every later read.
     */
    protected SizeGuideContent(Parcel in) {
        mainTitle = in.readString();
        // readList appends into the list it is given, so a fresh ArrayList is created first. The
        // four plain lists are therefore non-null after unparceling, while content comes from
        // createTypedArrayList and comes back null if null was written.
        titles = new ArrayList<>();
        in.readList(titles, SizeGuideContent.class.getClassLoader());

        tableContent = new ArrayList<>();
        in.readList(tableContent, SizeGuideContent.class.getClassLoader());
        mainTitleA = in.readString();
        titlesA = new ArrayList<>();
        in.readList(titlesA, SizeGuideContent.class.getClassLoader());

        tableContentA = new ArrayList<>();
        in.readList(tableContentA, SizeGuideContent.class.getClassLoader());
        mainImage = in.readString();
        description = in.readString();
        // Elements are rebuilt through Content.CREATOR, which pairs with the writeTypedList call
        // in writeToParcel.
        content = in.createTypedArrayList(Content.CREATOR);

        descriptionA = in.readString();
        caption = in.readString();
    }


    public String getCaption() {
        return caption;
    }

    public List<Content> getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionA() {
        return descriptionA;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getMainTitleA() {
        return mainTitleA;
    }

    public List<List<String>> getTableContent() {
        return tableContent;
    }

    public List<List<String>> getTableContentA() {
        return tableContentA;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<String> getTitlesA() {
        return titlesA;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionA(String descriptionA) {
        this.descriptionA = descriptionA;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setMainTitleA(String mainTitleA) {
        this.mainTitleA = mainTitleA;
    }

    public void setTableContent(List<List<String>> tableContent) {
        this.tableContent = tableContent;
    }

    public void setTableContentA(List<List<String>> tableContentA) {
        this.tableContentA = tableContentA;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setTitlesA(List<String> titlesA) {
        this.titlesA = titlesA;
    }

    @Override
    public int describeContents() {
        // 0 signals that no written value is a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads; a new field must go in at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainTitle);
        dest.writeList(titles);
        dest.writeList(tableContent);
        dest.writeString(mainTitleA);
        dest.writeList(titlesA);
        dest.writeList(tableContentA);
        dest.writeString(mainImage);
        dest.writeString(description);
        // writeTypedList writes each Content through its own writeToParcel without a class name,
        // which is why the reader needs Content.CREATOR.
        dest.writeTypedList(content);
        dest.writeString(descriptionA);
        dest.writeString(caption);
    }

    /**
     * Parcel code looks up this static field by the name CREATOR to build instances and arrays of
     * this class.
     */
    public static final Creator<SizeGuideContent> CREATOR = new Creator<SizeGuideContent>() {
        @Override
        public SizeGuideContent createFromParcel(Parcel in) {
            return new SizeGuideContent(in);
        }

        @Override
        public SizeGuideContent[] newArray(int size) {
            return new SizeGuideContent[size];
        }
    };
}
