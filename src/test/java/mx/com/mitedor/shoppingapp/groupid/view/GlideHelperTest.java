package mx.com.mitedor.shoppingapp.groupid.view;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Images of offers, services and payments load through GlideHelper, which casts Glide's request manager to the
 * app's own type: Glide must hand out AppRequestManager, and every chained call keep the app's builder type.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

    @Test
    public void glideHandsOutTheAppsRequestTypes() {
        Context context = RuntimeEnvironment.getApplication();
        AppRequestManager manager = GlideHelper.withContext(context);

        AppRequestBuilder<Drawable> request = manager.load("http://127.0.0.1:8089/img/product.png")
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_delete)
                .overrideSize(320);

        assertSame(AppRequestBuilder.class, request.getClass());
        assertSame(manager, Glide.with(context));
    }
}
