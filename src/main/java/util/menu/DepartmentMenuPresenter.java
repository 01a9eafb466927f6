/*
 * Requests a menu level for the departments menu, reports it to one listener and passes department
 * navigation on to the base controller. loadMenu stores the listener, clears the responded flag
 * and sends the request with this presenter as the callback. Each success or error reply sets the
 * flag and then notifies the listener: with the menu on success and with null on error.
 */
package util.menu;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.menulevel.MenuLevelDto;
import mx.com.mitedor.atgadapterclient.params.browse.MenuLevelParams;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class DepartmentMenuPresenter extends BaseController {

    public interface DepartmentMenuListener {
        void onMenuLoaded(MenuLevelDto menuDto);
    }

    public DepartmentMenuListener listener;

    /**
     * Gates notifyListener: while it is false the listener gets null instead of a menu. Both reply
     * handlers set it to true before notifying.
     */
    private boolean responded = false;

    public DepartmentMenuPresenter() {
        this.responded = false;
        trackScreen();
    }

    private void trackScreen() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Without a listener nothing is called. A listener assigned through the public field, without
     * loadMenu, still receives replies.
     */
    private void notifyListener(MenuLevelDto dto) {
        if (this.listener != null && this.responded) {
            this.listener.onMenuLoaded(dto);
        } else if (this.listener != null) {
            this.listener.onMenuLoaded(null);
        }
    }

    public void fetchMenu(MenuLevelParams params) {
        AtgRepository.getInstance().requestMenuLevel(this, params);
    }

    public void goToDepartments(String id, String gaLabel, String name) {
        // The fixed label Menu_Departamentos marks this menu as the navigation source; the
        // remaining arguments are left empty or null.
        super.requestGoTo(id, gaLabel, name, "Menu_Departamentos", null, "", null, null);
    }

    public void loadMenu(DepartmentMenuListener listener, MenuLevelParams params) {
        this.listener = listener;
        this.responded = false;
        fetchMenu(params);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
        super.onErrorResponse(request, response);
        this.responded = true;
        notifyListener(null);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint request, AtgAdapterDto response) {
        super.onSuccessResponse(request, response);
        this.responded = true;
        // The cast assumes that a successful reply here is a MenuLevelDto.
        notifyListener((MenuLevelDto) response);
    }

}
