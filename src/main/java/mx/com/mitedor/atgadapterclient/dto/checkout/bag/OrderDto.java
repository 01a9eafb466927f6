package mx.com.mitedor.atgadapterclient.dto.checkout.bag;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The type OrderDto.
 */
public class OrderDto {

    /**
     * Package access, unlike the other fields, so classes in this package can read or replace the
     * list without the accessors.
     */
    @SerializedName("cartItems")
    List<CartItemDto> cartItems;
    /**
     * itemCount and totalItemCount are primitives. If never set they read 0 rather than null, so
     * an unset count looks like an empty order.
     */
    @SerializedName("itemCount")
    private int itemCount;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("totalItemCount")
    private int totalItemCount;

    /**
     * Gets cart items.
     *
     * @return the cart items
     */
    public List<CartItemDto> getCartItems() {
        return cartItems;
    }

    /**
     * Gets item count.
     *
     * @return the item count
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Gets order id.
     *
     * @return the order id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Gets total item count.
     *
     * @return the total item count
     */
    public int getTotalItemCount() {
        return totalItemCount;
    }

    /**
     * Sets cart items.
     *
     * @param cartItems the cart items
     */
    public void setCartItems(List<CartItemDto> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Sets item count.
     *
     * @param itemCount the item count
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Sets order id.
     *
     * @param orderId the order id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Sets total item count.
     *
     * @param totalItemCount the total item count
     */
    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }
}
