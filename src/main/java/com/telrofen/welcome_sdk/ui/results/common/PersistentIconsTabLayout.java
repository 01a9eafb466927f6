/*
 * Makes each tab of a Material TabLayout show an image resource chosen by an IndexTransform, and
 * keeps those images in place when the tabs are rebuilt. setupWithIcons links the layout to a
 * ViewPager, subscribes bindTabIcons to a PublishSubject on the main thread, emits once, and emits
 * again on each adapter data-set change. bindTabIcons walks the adapter's page count and replaces
 * each existing tab's custom view with an image from createIconView. The subscription is disposed
 * when the view detaches from its window.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.CompositeDisposable;
import util.logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

public class PersistentIconsTabLayout extends TabLayout {

    /**
     * Holds the icon-binding subscription. It is disposed in onDetachedFromWindow, and a disposed
     * CompositeDisposable disposes anything added to it later.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Used only as a trigger: the emitted Object carries no data, and each emission asks for a
     * full rebind.
     */
    private Subject<Object> iconSubject = PublishSubject.create();

    public PersistentIconsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithIcons(@Nullable ViewPager viewPager, @Nullable IndexTransform indexTransform) {
        // This call must come first so the superclass builds the tabs from the adapter; the icon
        // pass below then overwrites their custom views.
        setupWithViewPager(viewPager);

        if (viewPager == null) {
            return;
        }

        // Without a transform, the tabs keep what setupWithViewPager gave them and no subscription
        // is made.
        if (indexTransform != null) {

            PagerAdapter pagerAdapter = viewPager.getAdapter();

            // observeOn moves each rebind onto the Android main thread because it touches views;
            // an error goes to Logger2.logError and, per RxJava rules, ends this subscription.
            disposables.add(iconSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> bindTabIcons(viewPager, indexTransform, o), Logger2::logError)
            );

            // Icons are applied now and again whenever the adapter's data changes,
            // since the tabs are rebuilt on every change.
            iconSubject.onNext(new Object());

            if (pagerAdapter != null) {
                // Each onChanged, as raised by notifyDataSetChanged, pushes a new trigger through
                // the subject; with a null adapter only the first emission happens.
                pagerAdapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        iconSubject.onNext(new Object());
                    }
                });
            }
        }
    }

    /**
     * Reads the adapter at bind time instead of the one captured in setupWithIcons. Example: a
     * count of 3 gives tabs 0, 1 and 2 the icons transform(0), transform(1) and transform(2), and
     * an index whose getTabAt is null is skipped.
     */
    private void bindTabIcons(ViewPager viewPager, IndexTransform indexTransform, Object o) throws Exception {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            int i = 0;
            while (i < adapter.getCount()) {
                TabLayout.Tab tabAt = getTabAt(i);
                if (tabAt != null) {
                    tabAt.setCustomView(createIconView(viewPager.getContext(), indexTransform.transform(i)));
                }
                i++;
            }
        }
    }

    /**
     * Uses a wrap-content size so the tab fits the drawable; a new view is built on every rebind.
     */
    private static View createIconView(Context context, int resId) {
        AppCompatImageView imageView = new AppCompatImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(resId);
        return imageView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops further rebinds once the view has left the window.
        disposables.dispose();
        super.onDetachedFromWindow();
    }
}
