/*
 * Shows a Servicio's cards in a ViewPager2 carousel that advances by itself, with a row of circle
 * indicators tracking the current page. A java.util.Timer fires on a background thread and posts
 * autoScrollTask to the pager, so the page change happens on the UI thread. The timer is started
 * in init, cancelled on detach and recreated on a later attach, and each page change recolours the
 * indicators.
 */
package util.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mx.com.mitedor.atgadapterclient.dto.services.Servicio;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.optiongid.view.CircleView;

import util.adapters.CircleIndicatorAdapter;

public class ServicesCarouselView
        extends LinearLayout {
    private ServiceCardsAdapter adapter;

    private ViewPager2 promoPager;
    private OnCardClickListener listener;
    private Servicio service;
    private RecyclerView indicatorList;
    /**
     * Started in init and set to null on detach, so onAttachedToWindow knows to create a new one.
     */
    private Timer timer = new Timer();

    // Moves to the next card, wrapping around after the last one
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int index = promoPager.getCurrentItem();
            // With 3 cards the pager moves from 0 to 1 to 2 and back to 0.
            int newIndex = index == service.getCards().size()-1 ? 0 : index + 1;
            promoPager.setCurrentItem(newIndex, true);
        }
    };

    public ServicesCarouselView(Servicio service, OnCardClickListener listener) {
        // Built on the application context from AppSession, not on an activity context.
        super(AppSession.getInstance().getAppContext());
        this.service = service;
        this.listener = listener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.widget_services_carrousel, this, true);

        promoPager = rootView.findViewById(R.id.viewPager_promos);
        indicatorList = rootView.findViewById(R.id.recyclerView_indicator);


        adapter = new ServiceCardsAdapter(service.getCards(), listener);
        promoPager.setAdapter(adapter);
        promoPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateIndicators(position);
            }
        });

        // The first scroll comes after 500 ms, then one every 5000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs off the main thread, so the scroll is posted to the pager instead
                // of run here.
                promoPager.post(autoScrollTask);
            }
        }, 500, 5000);


        List<Integer> positionList = new ArrayList<>();
        for (int i=0; i < service.getCards().size(); i++)
            positionList.add(i);

        CircleIndicatorAdapter circleAdapter = new CircleIndicatorAdapter(getContext(), positionList);
        indicatorList.setAdapter(circleAdapter);
        updateIndicators(promoPager.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach finds the timer from init and does nothing; only a re-attach after a
        // detach starts a new one.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    promoPager.post(autoScrollTask);
                }
            }, 500, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes a scroll that was already posted but has not yet run, so none fires after
        // detach.
        promoPager.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    private void updateIndicators(int pageIndex) {
        for (int i = 0; i < service.getCards().size(); i++){
            // getChildAt returns only laid-out rows, so rows not on screen yet are null and
            // skipped; index i matches card i while every indicator row is laid out from position
            // 0.
            RelativeLayout indicatorRow = (RelativeLayout) indicatorList.getChildAt(i);
            if (indicatorRow != null){
                CircleView circleView = indicatorRow.findViewById(R.id.indicator_colors);
                if (circleView != null){
                    if (i == pageIndex) {
                        circleView.setCircleColor(ContextCompat.getColor(getContext(), R.color.liverpool));
                    } else {
                        circleView.setCircleColor(ContextCompat.getColor(getContext(), R.color.gray4));
                    }
                }
            }
        }
    }
}
