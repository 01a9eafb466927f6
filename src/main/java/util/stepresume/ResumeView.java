/*
 * Callbacks through which the presenter reports whether creating the service ticket succeeded.
 */
package util.stepresume;

import com.mitedor.apigeeshoppings.dto.createService.CreateServiceDTO;

import util.base2.BaseView2;

public interface ResumeView extends BaseView2 {
    void onServiceCreated(CreateServiceDTO responseDto);

    void onServiceCreateFailed();
}
