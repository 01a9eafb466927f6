/*
 * Holds one customer evaluation: a help link, the reviewer's first and last name, a comment text,
 * an integer grade and the comment date. Gson reads it from the annotated keys. Every field is
 * marked @Expose, so all six are still included when Gson is set to skip fields without that
 * annotation.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EvaltionsInfoBeanList {



    @Expose
    @SerializedName("helpLink")
    private String helpLink = null;
    @Expose
    @SerializedName("firstName")
    private String firstName = null;
    @Expose
    @SerializedName("lastName")
    private String lastName = null;
    @Expose
    @SerializedName("comment")
    private String comment = null;
    /**
     * Boxed Integer, so a missing grade stays null and must be checked before it is unboxed.
     */
    @Expose
    @SerializedName("grade")
    private Integer grade = null;
    /**
     * Kept as the raw string from the payload; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("commentDate")
    private String commentDate = null;

    public String getComment() {
        return comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getGrade() {
        return grade;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public String getLastName() {
        return lastName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
