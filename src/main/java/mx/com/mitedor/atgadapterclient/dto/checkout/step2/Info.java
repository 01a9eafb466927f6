package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

/**
 * Has no fields, so an instance carries no data beyond its presence.
 */
public class Info {
    // Sin campos
}
