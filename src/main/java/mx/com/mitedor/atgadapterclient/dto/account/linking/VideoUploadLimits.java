package mx.com.mitedor.atgadapterclient.dto.account.linking;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class cntains the properties of the upload limits.
 */
public class VideoUploadLimits extends AtgAdapterDto implements Serializable {

    /**
     * length.
     */
    @Expose
    @SerializedName("length")
    private Integer length;

    /**
     * size.
     */
    @Expose
    @SerializedName("size")
    private Long size;

    /**
     * The constructor for the LImits
     */
    public VideoUploadLimits() {
    }

    /**
     * Get the length
     *
     * @return the length number
     */
    public Integer getLength() {
        // Integer that may be null when never set; unboxing it to int then throws
        // NullPointerException.
        return length;
    }

    /**
     * Get the size
     *
     * @return the size number
     */
    public Long getSize() {
        // Long, so values above Integer.MAX_VALUE (2147483647) fit; it is also null when unset.
        return size;
    }

    /**
     * Set the length
     *
     * @param length number
     */
    public void setLength(Integer length) {
        this.length = length;
    }

    /**
     * Set the size
     *
     * @param size number
     */
    public void setSize(Long size) {
        this.size = size;
    }
}
