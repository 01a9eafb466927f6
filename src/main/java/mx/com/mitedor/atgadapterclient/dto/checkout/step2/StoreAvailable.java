/*
 * Describes one payment option with a name, a drawable resource id or image URL, a priority and a
 * total-eligibility flag. getCieAvailable builds a fixed set of three options from drawable ids
 * the caller passes in.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class StoreAvailable extends AtgAdapterDto
{

    private String name;
    private int imageId;
    private String imageURL;
    /**
     * Plain int with no range check here; getCieAvailable gives every entry 1.
     */
    private int priority;
    private boolean eligibleForTotal;

    /**
     * imageURL is not a parameter and stays null. Use setImageURL when the image comes from a URL.
     */
    public StoreAvailable(String name, @DrawableRes int imageId, int priority, boolean eligibleForTotal) {
        this.name = name;
        this.imageId = imageId;
        this.priority = priority;
        this.eligibleForTotal = eligibleForTotal;
    }

    public int getImageId() {
		return imageId;
	}

    public String getImageURL() {
        return imageURL;
    }

    public String getName() {
		return name;
	}

    public int getPriority() {
        return priority;
    }

    public boolean isEligibleForTotal() {
        return eligibleForTotal;
    }

    public void setEligibleForTotal(boolean eligibleForTotal) {
        this.eligibleForTotal = eligibleForTotal;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Builds a new mutable ArrayList on every call, so one caller can change or reorder it without
     * affecting another. The list holds CIEBancomer, Efectivo and Transferencia, in that order.
     * All three have priority 1 and eligibleForTotal true, so a stable sort by priority keeps this
     * order.
     */
    public static List<StoreAvailable> getCieAvailable(
            @DrawableRes int cieBancomerImageId, @DrawableRes int efectivoImageId, @DrawableRes int transferenciaImageId) {
        List<StoreAvailable> cieAvailable = new ArrayList<>();
        cieAvailable.add(new StoreAvailable("CIEBancomer", cieBancomerImageId, 1,true));
        cieAvailable.add(new StoreAvailable("Efectivo", efectivoImageId, 1,true));
        cieAvailable.add(new StoreAvailable("Transferencia", transferenciaImageId, 1, true));
        return cieAvailable;
    }
}
