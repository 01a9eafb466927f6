/*
 * Turns the BLP response objects into the Parcelable browse model: toBlpPage walks Blp, then each
 * BlpResult, then each Celda, and builds a BlpModel holding BlpPage objects that each hold
 * BrowseCell objects. Each cell gets its category items, its main campaign category and a
 * navigation tree built from child categories, while its content blocks and recommendations are
 * passed through as the same objects. Boolean flags that may be null in the response become plain
 * false. toBannerContent works the other way on a finished cell, making an image banner from its
 * category items.
 */
package util.browse2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.blp.Blp;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpResult;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.Category;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.Celda;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.Child;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.Childcategory;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;

import org.apache.commons.lang3.BooleanUtils;

public class BrowseMapper {

    /**
     * Lists and nested objects are set only when the source has them, so a cell built from a Celda
     * without categories keeps null there rather than an empty list, and BrowseCell's parcel code
     * keeps that null.
     */
    private static BrowseCell toBrowseCell(Celda celda) {
        BrowseCell browseCell = new BrowseCell();
        browseCell.setTypeOfCell(celda.getTypeOfCell());
        if (celda.getMainCategory() != null) {
            browseCell.setMainCategory(toCampaignCategory(celda.getMainCategory()));
        }
        if (celda.getCategories() != null) {
            List<CategoryItem> categoryItemList = new ArrayList<>();
            for (Category category : celda.getCategories()) {
                categoryItemList.add(toCategoryItem(category));
            }
            browseCell.setCategories(categoryItemList);
        }
        if (celda.getChildcategories() != null) {
            List<NavNode> childrenNodes = new ArrayList<>();
            for (Childcategory childcategory : celda.getChildcategories()) {
                childrenNodes.add(toChildCategoryNode(childcategory));
            }
            browseCell.setChildCategories(childrenNodes);
        }

        // These four are stored by reference: the cell and the Celda hold the same objects.
        if (celda.getRecomendations() != null) {
            browseCell.setRecommendations(celda.getRecomendations());
        }

        if (celda.getBannerContent() != null) {
            browseCell.setBannerContent(celda.getBannerContent());
        }

        if (celda.getCategoryNameContent() != null) {
            browseCell.setCategoryNameContent(celda.getCategoryNameContent());
        }
        if (celda.getTextoContent() != null) {
            browseCell.setTextoContent(celda.getTextoContent());
        }
        return browseCell;
    }

    private static CategoryItem toCategoryItem(Category category) {
        CategoryItem categoryItem = new CategoryItem();
        categoryItem.setId(category.getCategoryId());
        categoryItem.setImage(category.getCategoryImage());
        categoryItem.setActive(category.isCategoryActive());
        categoryItem.setName(category.getCategoryName());
        categoryItem.setColor(category.getCategoryColor());
        categoryItem.setTextColor(category.getCategoryTextColor());
        // A null collection flag becomes false; forcePlp gets the same treatment through
        // BooleanUtils.isTrue, which also maps null to false.
        categoryItem.setCollection(category.getCollection() == null ? false : category.getCollection());
        categoryItem.setForcePlp(BooleanUtils.isTrue(category.getForcePlp()));
        return categoryItem;
    }

    /**
     * Same copy as toCategoryItem plus campaign, view, title and position, with the color changed
     * as below.
     */
    private static CampaignCategory toCampaignCategory(Category category) {
        CampaignCategory categoryItem = new CampaignCategory();
        categoryItem.setId(category.getCategoryId());
        categoryItem.setImage(category.getCategoryImage());
        categoryItem.setActive(category.isCategoryActive());
        categoryItem.setName(category.getCategoryName());
        categoryItem.setCampaign(category.getCampaign());
        categoryItem.setView(category.getView());
        categoryItem.setTitle(category.getTitle());
        categoryItem.setPosition(category.getPosition());
        // Every "#" gets "b3" inserted after it, so "#FF0000" becomes "#b3FF0000"; a null color
        // stays null.
        categoryItem.setColor(category.getCategoryColor() != null ? category.getCategoryColor().replace("#", "#b3") : category.getCategoryColor());
        categoryItem.setTextColor(category.getCategoryTextColor());
        categoryItem.setCollection(category.getCollection() == null ? false : category.getCollection());
        categoryItem.setForcePlp(BooleanUtils.isTrue(category.getForcePlp()));
        return categoryItem;
    }


    /**
     * Builds a node for a child category and one leaf node per entry in its child list; the leaves
     * get no children of their own, so the tree built here has at most two levels.
     */
    private static NavNode toChildCategoryNode(Childcategory childcategory) {
        NavNode navNode = new NavNode();
        navNode.setName(childcategory.getName());
        navNode.setId(childcategory.getId());

        if (childcategory.getChild() != null) {
            List<NavNode> childrens = new ArrayList<>();
            for (Child child : childcategory.getChild()) {
                childrens.add(toChildNode(child));
            }
            navNode.setChildren(childrens);
        }
        // redirectsToWeb is copied as given, null included, unlike toChildNode, which replaces
        // null or empty with an empty string.
        navNode.setRedirectsToWeb(childcategory.getRedirectsToWeb());
        navNode.setUrlRedirection(childcategory.getUrlRedirection());
        navNode.setCollection(childcategory.getCollection() == null ? false : childcategory.getCollection());
        navNode.setForcePlp(BooleanUtils.isTrue(childcategory.isForcePlp()));
        return navNode;
    }

    /**
     * Leaf nodes get only name, id, the two flags and redirectsToWeb; urlRedirection and children
     * stay null.
     */
    private static NavNode toChildNode(Child child) {
        NavNode childNode = new NavNode();
        childNode.setName(child.getName());
        childNode.setId(child.getId());
        childNode.setCollection(child.getCollection() == null ? false : child.getCollection());
        childNode.setForcePlp(BooleanUtils.isTrue(child.isForcePlp()));
        childNode.setRedirectsToWeb(!TextUtils.isEmpty(child.getRedirectsToWeb())?child.getRedirectsToWeb():"");
        return childNode;
    }

    /**
     * A result with no cells leaves the page's cell list null; the page is still returned.
     */
    private static BlpPage toPage(BlpResult blpResult) {
        BlpPage blpPage = new BlpPage();
        blpPage.setPageColor(blpResult.getPageColor());
        blpPage.setPageName(blpResult.getPageName());
        List<BrowseCell> browseCells = new ArrayList<>();
        if (blpResult.getCeldas() != null) {
            for (Celda celda : blpResult.getCeldas()) {
                browseCells.add(toBrowseCell(celda));
            }
            blpPage.setCells(browseCells);
        }
        return blpPage;
    }


    /**
     * Returns a BlpModel: each style string is copied only when non-null and non-empty, so a
     * missing or empty value leaves that model field untouched, and pages are set only when the
     * response has results.
     */
    public static BlpModel toBlpPage(Blp blp) {
        BlpModel blpModel = new BlpModel();
        if (blp.getBlpColor() != null && !blp.getBlpColor().isEmpty()) {
            blpModel.setBlpColor(blp.getBlpColor());
        }
        if (blp.getBlpLogo() != null && !blp.getBlpLogo().isEmpty()) {
            blpModel.setBlpLogo(blp.getBlpLogo());
        }
        if (blp.getIndicatorColor() != null && !blp.getIndicatorColor().isEmpty()) {
            blpModel.setIndicatorColor(blp.getIndicatorColor());
        }
        if (blp.getBlpTextColor() != null && !blp.getBlpTextColor().isEmpty()) {
            blpModel.setBlpTextColor(blp.getBlpTextColor());
        }
        if (blp.getBlpSelectedTextColor() != null && !blp.getBlpSelectedTextColor().isEmpty()) {
            blpModel.setBlpSelectedTextColor(blp.getBlpSelectedTextColor());
        }
        if (blp.getBlpType() != null && !blp.getBlpType().isEmpty()) {
            blpModel.setBlpType(blp.getBlpType());
        }
        List<BlpPage> pages = new ArrayList<>();
        if (blp.getBlpResults() != null) {

            for (BlpResult blpResult : blp.getBlpResults()) {
                pages.add(toPage(blpResult));
            }
            blpModel.setPages(pages);
        }
        return blpModel;
    }

    /**
     * Returns null when the cell has no category list; an empty list gives a banner with no items.
     * Each item is an image whose position is its index as text, so three categories give
     * positions "0", "1" and "2".
     */
    public static BannerContent toBannerContent(BrowseCell browseCell) {
        BannerContent bannerContent = null;
        if (browseCell.getCategories() != null) {
            bannerContent = new BannerContent();
            bannerContent.setBannerType("image");
            List<BannerItem> bannerItems = new ArrayList<>();
            for (int i = 0; i < browseCell.getCategories().size(); i++) {
                CategoryItem item = browseCell.getCategories().get(i);
                BannerItem bannerItem = new BannerItem();
                bannerItem.setImage(item.getImage());
                bannerItem.setActive(item.isActive());
                bannerItem.setPosition(String.valueOf(i));
                bannerItem.setType("image");
                bannerItem.setId(item.getId());
                bannerItem.setCollection(item.isCollection());
                bannerItems.add(bannerItem);
            }
            bannerContent.setBannerItems(bannerItems);
        }

        return bannerContent;
    }
}
