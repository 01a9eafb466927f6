package util.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;

import util.base2.BaseView2;
import util.carousel3.CarouselView;
import util.tabs.TabFragmentHost;

/**
 * Base abstraction to manage view behavior
 */
public interface ResultDialogView extends TabFragmentHost.TabFragmentListener, BaseView2, View.OnTouchListener {

    void showTitle(String msg);

    void setChecked(boolean checked);

    Bundle getArgumentsBundle();

    void setTitleRes(@StringRes int titleRes);

    void setBadgeCount(Integer count);

    void setCarousel(CarouselView carouselView);

    ProgressBar getProgressBar();

    void setSubtitle(String subtitle);

    void reset();

    void setRefreshing(boolean refreshing);

    void setSearchEnabled(boolean enabled);

    void bindView(View view);

    void showImage(Bitmap image);

    void setVisible(boolean visible);

    void showError(String error);

    void updateCounter(int currentCount, int totalCount);

    void setIconRes(int iconRes);

    void setMessage(String message);

    void setActionEnabled(boolean isEnabled);
}
