package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

/**
 * The type LightWeightBagDetailsDto.
 */
public class LightWeightBagDetailsDto extends AtgAdapterDto {

    /**
     * Both fields stay null until set. The getters return the stored list and object themselves,
     * so a caller's changes to them show through here.
     */
    @SerializedName("link")
    private List<String> link;
    @SerializedName("order")
    private OrderDto order;

    /**
     * Gets link.
     *
     * @return the link
     */
    public List<String> getLink() {
        return link;
    }

    /**
     * Gets order.
     *
     * @return the order
     */
    public OrderDto getOrder() {
        return order;
    }

    /**
     * Sets link.
     *
     * @param link the link
     */
    public void setLink(List<String> link) {
        this.link = link;
    }

    /**
     * Sets order.
     *
     * @param orderDto the order dto
     */
    public void setOrder(OrderDto orderDto) {
        this.order = orderDto;
    }
}
