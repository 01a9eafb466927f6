package util.gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AvailableWalletsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OpenAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SkuInfoOpening;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.SubmitTransferenceParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams.TransferenceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.vm.WithdrawalType;

/** What a withdrawal or the closure of a registry sends, from the choices of the closing screens. */
@RunWith(RobolectricTestRunner.class)
public class GiftTransferDataTest {

    private static GiftTransferData closing(WithdrawalType type) {
        GiftTransferData data = new GiftTransferData();
        data.setEventId("500100");
        data.setEventOwnerId("ow-1");
        data.setCustomerType(type);
        data.setTransferType(TransferenceType.CLOSURE);
        data.setAccountNumber("7001500100");
        data.setAccountName("Monedero");
        data.setTransferableAmount("3798.0");
        data.setTotalAmount(3798d);
        data.setBonusAmount(379.8d);
        return data;
    }

    @Test
    public void ordinaryClosureSendsBonusGiftAndWalletWithoutCommission() {
        GiftTransferData data = closing(WithdrawalType.ORDINARY);
        AvailableWalletsInfo wallet = new AvailableWalletsInfo();
        wallet.setAccountName("Monedero (Sin comisión)");
        data.setWallet(wallet);
        SkuInfoOpening gift = new SkuInfoOpening();
        gift.setSkuId("101001");
        data.setSkuInfo(gift);

        SubmitTransferenceParams params = data.buildParams(true);

        assertEquals("closure", params.getType());
        assertEquals("Monedero", params.getWalletType());
        assertEquals(".00", params.getWalletCommissionAmount());
        assertEquals(379.8d, params.getBonusAmount(), 0.001);
        assertEquals(3798d, params.getTotalAmount(), 0.001);
        assertEquals("[\"101001\"]", params.getSkus());
        // No address chosen: the closing gift is picked up in the store.
        assertTrue(params.isSelectedStoreOption());
        assertNull(params.getSelectedAddressId());
    }

    @Test
    public void ordinaryClosureToAnAddressAndEmployeeWithdrawalWithoutGift() {
        GiftTransferData ordinary = closing(WithdrawalType.ORDINARY);
        OpenAddressInfo address = new OpenAddressInfo();
        address.setAddressId("adr-1");
        ordinary.setAddress(address);
        SubmitTransferenceParams toAddress = ordinary.buildParams(false);
        assertFalse(toAddress.isSelectedStoreOption());
        assertEquals("adr-1", toAddress.getSelectedAddressId());
        assertEquals("Closing Gift", toAddress.getWalletType());

        SubmitTransferenceParams employee = closing(WithdrawalType.EMPLOYEE).buildParams(false);
        assertEquals("3798.0", employee.getWalletOrEmployeeCardAmount());
        assertNull(employee.getSkus());
        assertEquals(0d, employee.getBonusAmount(), 0.001);
    }
}
