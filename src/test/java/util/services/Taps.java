package util.services;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import start.StartApp;

/** Taps on a pager page the way a user does: swipes to it, then taps the page's clickable view. */
public final class Taps {

    private Taps() {
    }

    public static void tapPage(StartApp.Landing app, int pagerId, int position, int clickableId) {
        ViewPager2 pager = app.current.findViewById(pagerId);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(position).itemView.findViewById(clickableId).performClick();
    }
}
