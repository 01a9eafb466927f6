package util.board;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.events.ActionDispatcher;
import util.input.KeyboardState;

/** The secure keypad's rules: how keys are paged on the grid, and how the PIN length gates the keys. */
@RunWith(RobolectricTestRunner.class)
public class KeypadRulesTest {

    private BoardModel model;

    @Before
    public void setUp() {
        BoardModel.initialize();
        model = BoardModel.getInstance();
        model.setGroupCount(4);
        model.setDigitCount(3);
    }

    private static List<Character> chars(String text) {
        List<Character> list = new ArrayList<>();
        for (char c : text.toCharArray()) {
            list.add(c);
        }
        return list;
    }

    @Test
    public void keysThatDoNotFitOnTheGridArePagedBehindANextPageKey() {
        model.setKeys(chars("0123456789"));
        assertEquals(1, model.getPages().size());
        assertEquals(CharGrid.DELETE, model.getPages().get(0).codeAt(3, 1));

        model.setKeys(chars("0123456789AB"));
        List<CharGrid> pages = model.getPages();
        assertEquals(2, pages.size());                                 // 9 keys a page on a 4 x 3 grid
        assertEquals(CharGrid.NEXT_PAGE, pages.get(0).codeAt(3, 0));
        assertEquals(9, pages.get(1).codeAt(0, 0));                    // 'A' opens the second page
        assertEquals(CharGrid.EMPTY, pages.get(1).codeAt(1, 0));
    }

    @Test
    public void pinLengthGatesTheKeys() {
        model.setKeys(chars("0123456789"));
        model.setMinLength(4);
        model.setMaxLength(6);
        final List<String> sent = new ArrayList<>();
        ActionDispatcher dispatcher = new ActionDispatcher() {
            @Override
            public void k(int key, int field, int count) {
                sent.add(key + "@" + count);
            }

            @Override
            public void j(int field) {
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoardView keys = new BoardView(activity, new KeyboardState() {
            public void selectPage(int index, boolean animate) { }
            public void onShow() { }
            public void onUpdate() { }
            public void onScrolled(int index, int code) { }
            public int getOffset(int index) { return 0; }
        }, dispatcher);
        keys.applySize(300, 400);                                      // 100 x 100 cells

        tap(keys, 250, 350);                                           // OK with nothing entered
        for (int i = 0; i < 3; i++) {
            tap(keys, 150, 50);                                        // key '1'
        }
        tap(keys, 250, 350);                                           // OK below the minimum
        for (int i = 0; i < 4; i++) {
            tap(keys, 150, 50);                                        // the 7th is past the maximum
        }
        tap(keys, 150, 350);                                           // delete
        tap(keys, 250, 350);                                           // OK at 5 characters

        assertEquals("[1@0, 1@1, 1@2, 1@3, 1@4, 1@5, -20@6, -10@5]", sent.toString());
    }

    private static void tap(BoardView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
