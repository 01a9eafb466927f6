/*
 * Groups the guest view of a gift list: address entries, categories, items per category,
 * celebrated entries, the event info and paging values, all as plain fields with getters and
 * setters. It is not Parcelable, so it is not passed through a Parcel the way some other DTOs here
 * are.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetGiftListGuestViewDto
        extends AtgAdapterDto {

    public GetGiftListGuestViewDto() {
    }

    /**
     * The four lists start empty, so callers can loop over them right after construction; setters
     * may still store null.
     */
    private List<AddressInfoGiftRegistryDto> addressInfo = new ArrayList<>();
    private List<Category> categoryList = new ArrayList<>();
    private List<CategoryItemsInfo> categoryItemsInfo = new ArrayList<>();
    private List<CelebratedGiftRegistryDto> celebratedList = new ArrayList<>();
    /**
     * The paging values are kept as strings, so they must be parsed before any arithmetic, for
     * example with Integer.parseInt, which throws NumberFormatException on non-numeric text or
     * null.
     */
    private String currentPage;
    /**
     * Has no default and stays null until setEventInfo is called.
     */
    private EventInfoDto eventInfo;
    private String itemsCount;
    private String recordsPerPage;
    private String totalRecords;

    public List<AddressInfoGiftRegistryDto> getAddressInfo() {
        return addressInfo;
    }

    public List<CategoryItemsInfo> getCategoryItemsInfo() {
        return categoryItemsInfo;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<CelebratedGiftRegistryDto> getCelebratedList() {
        return celebratedList;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public EventInfoDto getEventInfo() {
        return eventInfo;
    }

    public String getItemsCount() {
        return itemsCount;
    }

    public String getRecordsPerPage() {
        return recordsPerPage;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setAddressInfo(List<AddressInfoGiftRegistryDto> addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setCategoryItemsInfo(List<CategoryItemsInfo> categoryItemsInfo) {
        this.categoryItemsInfo = categoryItemsInfo;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCelebratedList(List<CelebratedGiftRegistryDto> celebratedList) {
        this.celebratedList = celebratedList;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setEventInfo(EventInfoDto eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setItemsCount(String itemsCount) {
        this.itemsCount = itemsCount;
    }

    public void setRecordsPerPage(String recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }
}
