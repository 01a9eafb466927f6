package util.banner2;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.picasso.PicassoProvider;

import java.util.Collections;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gift registry banners' list. */
@RunWith(RobolectricTestRunner.class)
public class BannerListAdapterTest {

    @Test
    public void aBannerWithNeitherTitleNorDescriptionIsListed() {
        Robolectric.setupContentProvider(PicassoProvider.class); // as the image loader's library declares it for the app
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        BannerItem item = new BannerItem();
        item.setImage("https://example.com/banner.png");
        BannerListAdapter adapter = new BannerListAdapter(context, Collections.singletonList(item));
        BannerListAdapter.BannerHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);

        adapter.onBindViewHolder(holder, 0);

        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtDescription).getVisibility());
        assertEquals("-::-::-::-", holder.itemView.findViewById(R.id.lnView).getTag());
    }
}
