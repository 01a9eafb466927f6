package mx.com.mitedor.atgadapterclient.dto.browse.pdp;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.u5.a;
import util.u5.c;

/**
 * Only getters are declared. No method in this class writes the fields, so their values come from
 * outside this class's own code.
 */
public class GetSellerDetailsDto extends AtgAdapterDto {
    @a
    @c("contactInfo")
    private ContactInfo contactInfo;
    @a
    @c("createdDate")
    private String createdDate;
    @a
    @c("emptyEvaluationMsg")
    private String emptyEvaluationMsg;
    @a
    @c("errorMessage")
    private String errorMessage;
    @a
    @c("evaluationsInfoList")
    private List<EvaltionsInfoBeanList> evaltionsInfoBeanList;
    /**
     * evaluationsCount is a String while the per-star counts are Integers, so it must be parsed
     * before it can be compared with their sum.
     */
    @a
    @c("evaluationsCount")
    private String evaluationsCount;
    /**
     * Star counts are boxed Integers. Auto-unboxing a null one, for example when summing into an
     * int, throws NullPointerException.
     */
    @a
    @c("fiveStarRatings")
    private Integer fiveStarRatings;
    @a
    @c("fourStarRatings")
    private Integer fourStarRatings;
    /**
     * Boolean, not boolean: this can be null, and a null used in an if condition throws
     * NullPointerException.
     */
    @a
    @c("freeShipping")
    private Boolean freeShipping;
    @a
    @c("grade")
    private String grade;
    @a
    @c("nextOffsetAvailable")
    private Boolean nextOffsetAvailable;
    @a
    @c("oneStarRatings")
    private Integer oneStarRatings;
    @a
    @c("recommendation")
    private Recommendation recommendation;
    @a
    @c("sellerDesc")
    private String sellerDesc;
    @a
    @c("sellerImageURL")
    private String sellerImageURL;
    @a
    @c("sellerName")
    private String sellerName;
    @a
    @c("threeStarRatings")
    private Integer threeStarRatings;
    @a
    @c("twoStarRatings")
    private Integer twoStarRatings;
    @a
    @c("warehouseInfo")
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
