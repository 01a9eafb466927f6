package mx.com.mitedor.shoppingapp.groupid.view;

import util.v0.a;

/**
 * Empty Glide module of the app, needed to enable the generated API.
 */
public final class ShoppingAppGlideModule extends a {}
