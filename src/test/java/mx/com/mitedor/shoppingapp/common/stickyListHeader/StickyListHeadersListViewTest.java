package mx.com.mitedor.shoppingapp.common.stickyListHeader;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A header row comes before each run of rows with the same header id; clicks report the adapter's own positions. */
@RunWith(RobolectricTestRunner.class)
public class StickyListHeadersListViewTest {

    /** Stores grouped by state: the header id is the state's number. */
    private static final class Stores extends BaseAdapter implements StickyListHeaderAdapter {
        final String[] names = {"Centro", "Perisur", "Monterrey"};
        final long[] states = {9, 9, 19};

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText(names[position]);
            return view;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText("state " + states[position]);
            return view;
        }

        @Override
        public long getHeaderId(int position) {
            return states[position];
        }
    }

    @Test
    public void headersSplitTheRowsAndClicksMapBack() {
        StickyListHeadersListView list = new StickyListHeadersListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new Stores());
        List<String> events = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> events.add("item " + position));
        list.setOnHeaderClickListener((l, header, itemPosition, headerId, sticky) ->
                events.add("header " + headerId + " at " + itemPosition));

        // state 9, Centro, Perisur, state 19, Monterrey
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Perisur", list.getAdapter().getItem(2));

        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 3, 3);
        list.performItemClick(null, 4, 4);
        assertEquals(List.of("item 1", "header 19 at 2", "item 2"), events);
    }
}
