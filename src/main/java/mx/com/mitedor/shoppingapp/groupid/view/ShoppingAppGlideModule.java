package mx.com.mitedor.shoppingapp.groupid.view;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty Glide module of the app, needed to enable the generated API.
 */
public final class ShoppingAppGlideModule extends AppGlideModule {}
