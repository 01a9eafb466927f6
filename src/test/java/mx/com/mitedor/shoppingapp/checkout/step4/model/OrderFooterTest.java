package mx.com.mitedor.shoppingapp.checkout.step4.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The placed order's confirmation shows how each package was paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderFooterTest {

    @Test
    public void paypalWinsOverCardDataAndUnpaidGroupsShowNoFooter() {
        ShippingGroupModel group = new ShippingGroupModel();
        assertEquals(0, group.getFooterType());

        group.setBankAuthorization("AUTH-77");
        assertEquals(2, group.getFooterType());

        group.setPayPalSerialNumber("PP-1");
        assertEquals(1, group.getFooterType());
    }

    @Test
    public void aGiftCertificatePackageIsRecognised() {
        PaymentGroupModel delivery = new PaymentGroupModel();
        delivery.setProductType("Soft Line");
        ShippingGroupModel group = new ShippingGroupModel();
        group.setDeliveryGroups(Collections.singletonList(delivery));
        assertFalse(group.hasGiftCertificate());

        delivery.setProductType("gift certificate");
        assertTrue(group.hasGiftCertificate());
    }

    @Test
    public void aPackageWithoutAPaymentTypeIsNoGiftCertificate() {
        ShippingGroupModel group = new ShippingGroupModel();
        group.setDeliveryGroups(Collections.singletonList(new PaymentGroupModel()));
        assertFalse(group.hasGiftCertificate());
    }
}
