/*
 * Carries the seller details response: contact, warehouse and recommendation objects, a rating
 * count for each star level, an evaluation list and a continuation flag. The class has getters
 * only, so values reach the fields solely through Gson, which writes private fields directly by
 * reflection. Building one by hand needs setters or a pass through Gson. Boxed Integer and Boolean
 * types let a missing key stay null rather than default to 0 or false.
 */
package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSellerDetailsDto extends AtgAdapterDto {
    @Expose
    @SerializedName("contactInfo")
    private ContactInfo contactInfo;
    @Expose
    @SerializedName("createdDate")
    private String createdDate;
    @Expose
    @SerializedName("emptyEvaluationMsg")
    private String emptyEvaluationMsg;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("evaluationsInfoList")
    private List<EvaltionsInfoBeanList> evaltionsInfoBeanList;
    /**
     * The evaluation count arrives as a string while the per-star counts below are integers, so
     * comparing them needs a parse first.
     */
    @Expose
    @SerializedName("evaluationsCount")
    private String evaluationsCount;
    /**
     * Each star bucket is a boxed Integer. Callers must check for null before unboxing, or a
     * response without that key throws NullPointerException.
     */
    @Expose
    @SerializedName("fiveStarRatings")
    private Integer fiveStarRatings;
    @Expose
    @SerializedName("fourStarRatings")
    private Integer fourStarRatings;
    @Expose
    @SerializedName("freeShipping")
    private Boolean freeShipping;
    @Expose
    @SerializedName("grade")
    private String grade;
    /**
     * Boxed like freeShipping, so it is null when the key is absent. Testing with
     * Boolean.TRUE.equals avoids an unboxing failure.
     */
    @Expose
    @SerializedName("nextOffsetAvailable")
    private Boolean nextOffsetAvailable;
    @Expose
    @SerializedName("oneStarRatings")
    private Integer oneStarRatings;
    @Expose
    @SerializedName("recommendation")
    private Recommendation recommendation;
    @Expose
    @SerializedName("sellerDesc")
    private String sellerDesc;
    @Expose
    @SerializedName("sellerImageURL")
    private String sellerImageURL;
    @Expose
    @SerializedName("sellerName")
    private String sellerName;
    @Expose
    @SerializedName("threeStarRatings")
    private Integer threeStarRatings;
    @Expose
    @SerializedName("twoStarRatings")
    private Integer twoStarRatings;
    @Expose
    @SerializedName("warehouseInfo")
    private WarehouseInfo warehouseInfo;

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getEmptyEvaluationMsg() {
        return emptyEvaluationMsg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<EvaltionsInfoBeanList> getEvaltionsInfoBeanList() {
        return evaltionsInfoBeanList;
    }

    public String getEvaluationsCount() {
        return evaluationsCount;
    }

    public Integer getFiveStarRatings() {
        return fiveStarRatings;
    }

    public Integer getFourStarRatings() {
        return fourStarRatings;
    }

    public Boolean getFreeShipping() {
        return freeShipping;
    }

    public String getGrade() {
        return grade;
    }

    public Boolean getNextOffsetAvailable() {
        return nextOffsetAvailable;
    }

    public Integer getOneStarRatings() {
        return oneStarRatings;
    }

    public Recommendation getRecommendation() {
        return recommendation;
    }

    public String getSellerDesc() {
        return sellerDesc;
    }

    public String getSellerImageURL() {
        return sellerImageURL;
    }

    public String getSellerName() {
        return sellerName;
    }

    public Integer getThreeStarRatings() {
        return threeStarRatings;
    }

    public Integer getTwoStarRatings() {
        return twoStarRatings;
    }

    public WarehouseInfo getWarehouseInfo() {
        return warehouseInfo;
    }
}
