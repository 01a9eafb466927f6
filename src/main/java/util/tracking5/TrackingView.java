/*
 * Callbacks through which the presenter reports a loaded ticket or a failed load.
 */
package util.tracking5;

import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;

import util.base2.BaseView2;

public interface TrackingView extends BaseView2 {
    void onServiceLoadError();

    void onServiceLoaded(TrackServiceDto service);
}
