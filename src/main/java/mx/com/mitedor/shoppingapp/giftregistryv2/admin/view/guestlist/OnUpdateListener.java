/*
 * Callback contract with one no-argument notification method, onUpdate.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

interface OnUpdateListener {
    void onUpdate();
}
