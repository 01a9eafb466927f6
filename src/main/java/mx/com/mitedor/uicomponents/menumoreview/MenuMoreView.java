/*
 * An image button that opens a menu of labelled items, either as a popup anchored to the button
 * (displayMode 0) or as a bottom-sheet fragment (any other value, 1 by default). The mode is read
 * from the XML attribute once, at construction. Both modes share one adapter whose callback is
 * this view, so a row click is forwarded to the registered ItemSelectedListener and then closes
 * whichever menu is open. The button stays hidden and disabled until one of the setters supplies a
 * non-empty item set.
 */
package mx.com.mitedor.uicomponents.menumoreview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.mitedor.uicomponents.DimenRes2;
import mx.com.mitedor.uicomponents.DrawableRes2;
import mx.com.mitedor.uicomponents.IdRes2;
import mx.com.mitedor.uicomponents.LayoutRes2;
import mx.com.mitedor.uicomponents.StyleableRes;
import util.icon.LabeledIcon;

public class MenuMoreView extends AppCompatImageButton implements View.OnClickListener,
                                                                  MenuItemAdapter.ItemCallback {


    public interface ItemSelectedListener {
        /**
         * Gets called when a menu item is selected
         * @param itemMoreView This menu view
         * @param menuItem The selected menu item
         * @param menuItemPosition The selected items position
         */
        void onItemSelected(MenuMoreView itemMoreView, LabeledIcon menuItem, int menuItemPosition);
    }

    /**
     * When true, the popup opens upward over the button instead of dropping below it; bottom-sheet
     * mode ignores it.
     */
    private boolean showAbove = false;

    /**
     * Only one of these two is created, depending on displayMode, and the other stays null;
     * onClick and onDismiss rely on that null check to act on the active mode only.
     */
    private PopupWindow popupWindow;
    private MenuBottomSheetFragment bottomSheetFragment;
    
    private MenuItemAdapter adapter;
    private ItemSelectedListener listener;
    /**
     * 0 selects the popup; any other value selects the bottom sheet.
     */
    private int displayMode = 1;

    public MenuMoreView(Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Converts dp to pixels, truncating the fraction: at density 2.0, 48 dp gives 96 px; at 1.5,
     * 45 dp gives 67.5, truncated to 67.
     */
    private static int dpToPx(final Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , dp, resources.getDisplayMetrics());
    }

    /**
     * Same vertical-list setup as the bottom-sheet fragment, applied here to the popup's list.
     */
    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * INVISIBLE keeps the button's layout space, so neighbouring views don't shift when items come
     * and go; disabling blocks clicks while it is hidden.
     */
    private void hide() {
        setVisibility(INVISIBLE);
        setEnabled(false);
    }

    private void show() {
        setVisibility(VISIBLE);
        setEnabled(true);
    }

    /**
     * Passing this view as the callback makes it receive every row's selection and dismiss events.
     */
    private void initAdapter() {
        adapter = new MenuItemAdapter(this);
    }

    private void initBottomSheet() {
        bottomSheetFragment = new MenuBottomSheetFragment();
        bottomSheetFragment.setAdapter(adapter);
    }

    /**
     * Walks the chain of wrapped contexts until it reaches an Activity, and returns null when the
     * chain ends without one. The cast throws ClassCastException if that activity is not a
     * FragmentActivity.
     */
    private FragmentActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (FragmentActivity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    private void initPopup() {

        // Inflated with no parent, so the root's XML layout params are not applied; the popup
        // wraps its content instead.
        View layout = LayoutInflater.from(getContext()).inflate(LayoutRes2.menuPopup, null);
        RecyclerView recyclerView = layout.findViewById(IdRes2.menuRecycler);
        setupRecyclerView(recyclerView, adapter);
        popupWindow = new PopupWindow(layout,
                                      ViewGroup.LayoutParams.WRAP_CONTENT,
                                      ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touches outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setElevation(getResources().getDimensionPixelSize(DimenRes2.popupElevation));

    }

    private void setupDisplayMode() {
        if (displayMode == 0) {
            initPopup();
        } else {
            initBottomSheet();
        }
    }

    /**
     * Order matters: setupDisplayMode hands the adapter to the popup or sheet, so initAdapter must
     * run before it.
     */
    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableRes.menuMoreView,
                    0,
                    0
            );

            try {
                // Falls back to 1 when the attribute is absent or the read throws; the finally
                // block recycles the array in every case.
                displayMode = typedArray.getInt(StyleableRes.menuMoreViewDisplayMode, 1);
            } catch (Exception ignore) {
                displayMode = 1;
            } finally {
                typedArray.recycle();
            }
        }
        setupView(context);
        initAdapter();
        setupDisplayMode();

    }

    private void setupView(Context context) {

        int padding = context.getResources().getDimensionPixelSize(DimenRes2.menuPadding);
        int minWidth = context.getResources().getDimensionPixelSize(DimenRes2.menuMinWidth);

        setImageResource(DrawableRes2.moreIcon);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        setOnClickListener(this);

        // Layout params are often not yet assigned during construction, so this width applies only
        // when they already exist.
        if (getLayoutParams() != null) {
            getLayoutParams().width = context.getResources().getDimensionPixelSize(DimenRes2.menuWidth);
        }

        setPadding(padding, padding, padding, padding);
        setMinimumWidth(minWidth);
        hide();
    }

    @Override
    public void onItemSelected(LabeledIcon selectedItem, int selectedPosition) {
        if (listener != null) {
            listener.onItemSelected(this, selectedItem, selectedPosition);
        }
    }

    public void setShowAbove(final boolean showAbove) {
        this.showAbove = showAbove;
    }

    /**
     * In popup mode a click toggles the popup. When showing above, the y offset lifts it by the
     * button's height plus an estimated list height of 44 dp per item plus 4 dp. For example, 3
     * items give 136 dp, which is 272 px at density 2.0, and with a 96 px button the offset is
     * -368. Otherwise the popup drops 2 px below the button.
     */
    @Override
    public void onClick(View v) {

        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                if (showAbove) {
                    int offset = v.getHeight();
                    int totalHeight = dpToPx(getResources(), (adapter.getItemCount() * 44) + 4);
                    popupWindow.showAsDropDown(v, 0, -offset - totalHeight, Gravity.TOP);
                } else {
                    popupWindow.showAsDropDown(v, 0, 2, Gravity.START);
                }
            } else {
                popupWindow.dismiss();
            }
        }

        // The tag lookup stops a second show while the sheet is already added, for example on a
        // quick double tap.
        if (bottomSheetFragment != null && getActivity() != null) {
            if (getActivity().getSupportFragmentManager().findFragmentByTag("BottomSheetMenuFragment") == null) {
                bottomSheetFragment.show(getActivity().getSupportFragmentManager(), "BottomSheetMenuFragment");
            }
        }

    }

    /**
     * Closes a popup that is still showing, so it doesn't outlive its anchor view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * A row calls this right after reporting its selection; it closes whichever menu is in use.
     */
    @Override
    public void onDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (bottomSheetFragment != null) {
            bottomSheetFragment.dismiss();
        }
    }

    public void setListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Visibility follows whether the list has entries. A null list still reaches the adapter,
     * which ignores it, so the old rows remain while the button is hidden.
     */
    public void setMenuItems(final List<LabeledIcon> menuItems) {

        if (menuItems != null && !menuItems.isEmpty()) {
            show();
        } else {
            hide();
        }

        adapter.setItems(menuItems);
    }

    /**
     * Each string becomes a LabeledIcon with a null second argument and false. A null or empty
     * array hides the button, but the previous rows stay in the adapter because setItems is not
     * called then.
     */
    public void setSimpleMenuItems(final String... menuItems) {
        if (menuItems != null && menuItems.length != 0) {
            show();
        } else {
            hide();
        }

        if (menuItems != null && menuItems.length > 0) {
            List<LabeledIcon> labeledIcons = new ArrayList<>();

            for (final String menuItem : menuItems) {
                labeledIcons.add(new LabeledIcon(menuItem, null, false));
            }
            adapter.setItems(labeledIcons);
        }
    }

    /**
     * Copies the varargs into a fresh list before handing it over. As with the string version, a
     * null or empty array only hides the button and leaves the old rows in place.
     */
    public void setMenuItems(final LabeledIcon... menuItems) {

        if (menuItems != null && menuItems.length != 0) {
            show();
        } else {
            hide();
        }

        if (menuItems != null && menuItems.length > 0) {
            ArrayList<LabeledIcon> labeledIcons = new ArrayList<>();
            Collections.addAll(labeledIcons, menuItems);
            adapter.setItems(labeledIcons);
        }
    }

}
