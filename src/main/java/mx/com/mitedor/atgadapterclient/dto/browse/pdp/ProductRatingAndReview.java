package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import com.mitedor.turntoadapterclient.domain.entities.TurnToCatalogItem;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReview;
import com.mitedor.turntoadapterclient.domain.entities.TurnToReviewDimension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This clas represent the individual review properties
 */

public class ProductRatingAndReview {

    /**
     * Holds untyped maps. The TurnTo constructor never fills this list, so it stays null unless
     * setResponses is called.
     */
    private List<HashMap> responses;
    private String token;
    private String typeToken;
    private ReviewMedia media;
    private int id;
    private String locale;
    private float rating;
    private String title;
    private String text;
    private int textLength;
    private boolean csFlag;
    private boolean inappropiateFlag;
    private boolean reviewedFlag;
    private boolean autoModerated;
    private boolean published;
    private boolean incentivezed;
    private int upVotes;
    private int downVotes;
    private String orderId;
    /**
     * Exposed through getCatalogoItems and setCatalogoItems, not through accessors matching the
     * field name.
     */
    private List<CatalogItems> catalogItems;
    private UserReview user;
    private Syndication syndication;
    private List<ProductDimensionReviews> dimensions;
    private String reviewedDate;
    private String purchaseDate;
    private String dateCreated;

    /**
     * Starts with empty media so getMedia is non-null on this path; every other list and object
     * stays null until set.
     */
    public ProductRatingAndReview() {
        media = new ReviewMedia();
    }

    /**
     * @return the catalogoItems list.
     */
    public List<CatalogItems> getCatalogoItems() {
        // Creates and keeps an empty list on first read, so this never returns null and callers
        // such as ReviewsList can call size() directly. A null given to setCatalogoItems is
        // replaced the same way on the next read.
        return catalogItems == null ? catalogItems = new ArrayList<>() : catalogItems;
    }

    /**
     * @return the dateCreated value.
     */
    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * @return the dimensions list.
     */
    public List<ProductDimensionReviews> getDimensions() {
        // Null on an instance from the no-argument constructor until setDimensions is called.
        return dimensions;
    }

    /**
     * @return the downVotes value.
     */
    public int getDownVotes() {
        return downVotes;
    }

    /**
     * @return the id value.
     */
    public int getId() {
        return id;
    }

    /**
     * @return the locale value.
     */
    public String getLocale() {
        return locale;
    }

    /**
     * @return the ReviewMedia value.
     */
    public ReviewMedia getMedia() {
        return media;
    }

    /**
     * @return the orderId value.
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @return the purchaseDate value.
     */
    public String getPurchaseDate() {
        return purchaseDate;
    }

    /**
     * @return the rating value.
     */
    public float getRating() {
        return rating;
    }

    /**
     * @return the responses list.
     */
    public List<HashMap> getResponses() {
        return responses;
    }

    /**
     * @return the reviewedDate value.
     */
    public String getReviewedDate() {
        return reviewedDate;
    }

    /**
     * @return the syndication value.
     */
    public Syndication getSyndication() {
        return syndication;
    }

    /**
     * @return the text value.
     */
    public String getText() {
        return text;
    }

    /**
     * @return the textLength value.
     */
    public int getTextLength() {
        return textLength;
    }

    /**
     * @return the title value.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the upVotes value.
     */
    public int getUpVotes() {
        return upVotes;
    }

    /**
     * @return the User value.
     */
    public UserReview getUser() {
        return user;
    }

    /**
     * @return the autoModerated value.
     */
    public boolean isAutoModerated() {
        return autoModerated;
    }

    /**
     * @return the csFlag value.
     */
    public boolean isCsFlag() {
        return csFlag;
    }

    /**
     * @return the inappropiateFlag value.
     */
    public boolean isInappropiateFlag() {
        return inappropiateFlag;
    }

    /**
     * @return the incentivezed value.
     */
    public boolean isIncentivezed() {
        return incentivezed;
    }

    /**
     * @return the published value.
     */
    public boolean isPublished() {
        return published;
    }

    /**
     * @return the reviewedFlag value.
     */
    public boolean isReviewedFlag() {
        return reviewedFlag;
    }

    /**
     * @param  autoModerated the autoModerated to set.
     */
    public void setAutoModerated(boolean autoModerated) {
        this.autoModerated = autoModerated;
    }

    /**
     * @param  catalogoItems the catalogoItems to set.
     */
    public void setCatalogoItems(List<CatalogItems> catalogoItems) {
        this.catalogItems = catalogoItems;
    }

    /**
     * @param  csFlag the csFlag to set.
     */
    public void setCsFlag(boolean csFlag) {
        this.csFlag = csFlag;
    }

    /**
     * @param  dateCreated the dateCreated to set.
     */
    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * @param  dimensions the dimensions to set.
     */
    public void setDimensions(List<ProductDimensionReviews> dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * @param  downVotes the downVotes to set.
     */
    public void setDownVotes(int downVotes) {
        this.downVotes = downVotes;
    }

    /**
     * @param  id the id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param  inappropiateFlag the inappropiateFlag to set.
     */
    public void setInappropiateFlag(boolean inappropiateFlag) {
        this.inappropiateFlag = inappropiateFlag;
    }

    /**
     * @param  incentivezed the incentivezed to set.
     */
    public void setIncentivezed(boolean incentivezed) {
        this.incentivezed = incentivezed;
    }

    /**
     * @param  locale the locale to set.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @param  media the media to set.
     */
    public void setMedia(ReviewMedia media) {
        this.media = media;
    }

    /**
     * @param  orderId the orderId to set.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @param  published the published to set.
     */
    public void setPublished(boolean published) {
        this.published = published;
    }

    /**
     * @param  purchaseDate the purchaseDate to set.
     */
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * @param  rating the rating to set.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * @param  responses the responses to set.
     */
    public void setResponses(List<HashMap> responses) {
        this.responses = responses;
    }

    /**
     * @param  reviewedDate the reviewedDate to set.
     */
    public void setReviewedDate(String reviewedDate) {
        this.reviewedDate = reviewedDate;
    }

    /**
     * @param  reviewedFlag the reviewedFlag to set.
     */
    public void setReviewedFlag(boolean reviewedFlag) {
        this.reviewedFlag = reviewedFlag;
    }

    /**
     * @param  syndication the syndication to set.
     */
    public void setSyndication(Syndication syndication) {
        this.syndication = syndication;
    }

    /**
     * @param  text the text to set.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param  textLength the textLength to set.
     */
    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    /**
     * @param  title the title to set.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param  upVotes the upVotes to set.
     */
    public void setUpVotes(int upVotes) {
        this.upVotes = upVotes;
    }

    /**
     * @param  user the user to set.
     */
    public void setUser(UserReview user) {
        this.user = user;
    }

    /**
     * Copies a TurnTo review field by field. The review's catalog item and dimension lists must be
     * non-null, because both are iterated directly. Media, user and syndication are converted only
     * when present; when absent they stay null, and media is not defaulted here as it is in the
     * no-argument constructor.
     */
    public ProductRatingAndReview(TurnToReview review) {
        id = review.getId();
        locale = review.getLocale();
        rating = review.getRating();
        title = review.getTitle();
        text = review.getText();
        textLength = review.getTextLength();
        csFlag = review.csFlag();
        inappropiateFlag = review.inappropriateFlag();
        reviewedFlag = review.reviewedFlag();
        autoModerated = review.autoModerated();
        published = review.published();
        incentivezed = review.incentivized();
        upVotes = review.getUpVotes();
        downVotes = review.getDownVotes();
        orderId = review.getOrderId();

        // Keeps the source order of catalog items; ReviewsList reads all its summary figures from
        // index 0.
        catalogItems = new ArrayList<>();
        for (TurnToCatalogItem catalogItem : review.getCatalogItems()) {
            catalogItems.add(new CatalogItems(catalogItem));
        }

        if(review.getMedia() != null) {
            media = new ReviewMedia(review.getMedia());
        }

        if(review.getUser() != null) {
            user = new UserReview(review.getUser());
        }

        if(review.getSyndication() != null) {
            syndication = new Syndication(review.getSyndication());
        }

        // Always non-null after this constructor, and empty when the review has no dimensions.
        dimensions = new ArrayList<>();
        for (TurnToReviewDimension dimension : review.getDimensions()) {
            dimensions.add(new ProductDimensionReviews(dimension));
        }

        // Dates are copied as strings without parsing, in whatever format the review supplies.
        reviewedDate = review.getReviewedDate();
        purchaseDate = review.getPurchaseDate();
        dateCreated = review.getDateCreated();
    }

}
