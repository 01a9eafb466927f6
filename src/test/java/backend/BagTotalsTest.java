package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The stand-in backend's bag sums: sale prices times quantities, shipping under the threshold, the coupon. */
public class BagTotalsTest {

    private String cookie;

    private JsonObject call(String method, String path, String contentType, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.BASE + "appclienteservices/services/" + path).openConnection();
        c.setRequestMethod(method);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getHeaderField("Set-Cookie") != null) {
            cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject summary() throws Exception {
        return call("GET", "v3/checkout/shopping-bag", null, null).getAsJsonObject("shoppingBagSumary");
    }

    private void add(String sku, int quantity) throws Exception {
        call("POST", "add-multple-items-to-shopping-bag", "application/json",
                "{\"collectionProducts\":[{\"sku\":\"" + sku + "\",\"quantity\":" + quantity + "}]}");
    }

    @Test
    public void bagSumsSalePricesShippingAndCoupon() throws Exception {
        BackendServer.ensureStarted();
        add("100901", 1);
        assertEquals(299 + Bag.SHIPPING, summary().get("totalPrice").getAsDouble(), 0.001);
        add("100501", 2);
        JsonObject s = summary();
        assertEquals(3, s.get("totalItems").getAsInt());
        assertEquals(299 + 2 * 2499, s.get("totalPrice").getAsDouble(), 0.001);
        call("PUT", "shoppingBag/v2/claim-coupon", "application/x-www-form-urlencoded", "couponCode=BIENVENIDA10");
        assertEquals((299 + 2 * 2499) * 0.9, summary().get("totalPrice").getAsDouble(), 0.001);
    }
}
