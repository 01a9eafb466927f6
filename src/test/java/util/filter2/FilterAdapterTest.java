package util.filter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import util.order3.CartItem;

/**
 * The purchases filters: a group opens to show its options, radio rows for a single-choice group and
 * check rows for a multi-choice one; opening a group closes the one that was open.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    private static CartItem option(String name) {
        CartItem item = new CartItem();
        item.setName(name);
        item.setValue(name);
        item.setSelected(false);
        return item;
    }

    @Test
    public void oneGroupIsOpenAtATime() {
        FilterGroup date = new FilterGroup("Fecha de compra", Arrays.asList(option("2024"), option("2023")), true);
        FilterGroup status = new FilterGroup("Estatus de pedido", Arrays.asList(option("En curso"), option("Cancelados")), false);
        FilterAdapter adapter = new FilterAdapter(Arrays.asList(date, status), (key, item, checked) -> { });
        assertEquals(2, adapter.getItemCount());

        adapter.toggleGroup(0);
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));

        adapter.toggleGroup(3);
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(2));
    }

    @Test
    public void headerRowsAreGroupsAndOptionRowsAreChildren() {
        FilterGroup date = new FilterGroup("Fecha de compra", Arrays.asList(option("2024"), option("2023")), true);
        FilterGroup status = new FilterGroup("Estatus de pedido", Arrays.asList(option("En curso"), option("Cancelados")), false);
        FilterAdapter adapter = new FilterAdapter(Arrays.asList(date, status), (key, item, checked) -> { });
        adapter.toggleGroup(1);

        assertTrue(adapter.isGroupViewType(adapter.getItemViewType(0)));
        assertFalse(adapter.isChildViewType(adapter.getItemViewType(0)));
        assertTrue(adapter.isChildViewType(adapter.getItemViewType(2)));
        assertFalse(adapter.isGroupViewType(adapter.getItemViewType(2)));
    }
}
