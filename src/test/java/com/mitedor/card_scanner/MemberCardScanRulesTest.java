package com.mitedor.card_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelProvider;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import util.xe.RegexMatcher;
import util.xe.StringUtils2;

/**
 * The member-card scanner's own rules: which recognised lines make a card number and serial, when a
 * card is valid, and how a frame is cut to the scan window.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardScanRulesTest {

    @Test
    public void aCardNeedsThirteenDigitsAndAFourDigitSerial() {
        assertTrue(new LiverpoolMemberCard("1234567890123", "4567").isValid());
        assertFalse(new LiverpoolMemberCard("123456789012", "4567").isValid());
        assertFalse(new LiverpoolMemberCard("12345678901AB", "4567").isValid());
        assertFalse(new LiverpoolMemberCard("1234567890123", "45A7").isValid());
        assertFalse(new LiverpoolMemberCard("1234567890123", "").isValid());
    }

    @Test
    public void serialIsTheEndOfATwelveDigitLine() {
        assertEquals("9012", StringUtils2.substringFrom("123456789012", 4));
        assertEquals("12", StringUtils2.substringFrom("12", 4));
        assertEquals(Long.valueOf(123456789012L), StringUtils2.findNumber("123456789012"));
        assertNull(StringUtils2.findNumber("12345 6789"));
        assertNull(StringUtils2.findNumber(""));
        try {
            StringUtils2.substringFrom("123", -1);
            fail("a negative count is refused");
        } catch (IllegalArgumentException expected) {
            // ok
        }
    }

    @Test
    public void anEmptyPatternLeavesTheLineAlone() {
        assertEquals("1234 5678", new RegexMatcher("").replace("1234 5678", ""));
        assertEquals("12345678", new RegexMatcher("[^0-9]").replace("1234 5678", ""));
    }

    @Test
    public void cropStaysInsideTheFrameAndTurnsItUpright() {
        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap cut = ImageConverter.getInstance().cropRotated(frame, 0, new Rect(20, 10, 180, 90));
        assertEquals(160, cut.getWidth());
        assertEquals(80, cut.getHeight());
        Bitmap turned = ImageConverter.getInstance().cropRotated(frame, 90, new Rect(-50, 10, 100, 90));
        // clamped to x 0..100, then rotated: 100 x 80 becomes 80 x 100
        assertEquals(80, turned.getWidth());
        assertEquals(100, turned.getHeight());
        try {
            ImageConverter.getInstance().cropRotated(frame, 0, new Rect(300, 0, 400, 50));
            fail("a window outside the frame is refused");
        } catch (IllegalArgumentException expected) {
            // ok
        }
    }

    /** The scan screen returns only a valid card, under "member_card" (what the wallet transfer reads). */
    @Test
    public void theScreenReturnsOnlyAValidCard() {
        MemberCardScannerActivity screen = Robolectric.buildActivity(MemberCardScannerActivity.class).setup().get();
        ScannerViewModel model = new ViewModelProvider(screen).get(ScannerViewModel.class);
        model.getCardResult().setValue(new LiverpoolMemberCard("123456789012", "4567"));
        assertFalse(screen.isFinishing());
        LiverpoolMemberCard card = new LiverpoolMemberCard("1234567890123", "4567");
        model.getCardResult().setValue(card);
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(card, shadow.getResultIntent().getParcelableExtra("member_card"));
    }
}
