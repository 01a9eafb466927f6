/*
 * Controller that drives a search fragment. loadHome reads the home response kept in AppSession,
 * stores it only when it is non-null, and then asks the view to show the stored content, so a null
 * response shows the previous one again. goToHome and goToPage save the view's scroll position
 * before handing the request to requestGoTo from BaseController.
 */
package util.browse;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.plp.NullSearchFragment;

public class HomeNavigator extends BaseController {

    private final NullSearchFragment view;
    private final ArrayList<String> recentPages = new ArrayList<>();
    private EndecaHomeDto homeDto;
    private int pageIndex = 0;

    public HomeNavigator(NullSearchFragment view) {
        this.view = view;
    }

    /**
     * Skipping null keeps the last stored response, which showHome then displays.
     */
    private void storeHomeDto(EndecaHomeDto homeDto) {
        if (homeDto == null)
            return;
        this.homeDto = homeDto;
    }

    private void showHome() {
        view.showHomeContent(homeDto);
    }

    public void goToHome(String contentPath, String text, String nameOfMenuParent, String child) {
        goToPage(contentPath, text, nameOfMenuParent, child, "home");
    }
    public void goToPage(String contentPath, String text, String nameOfMenuParent, String nameOfTab, String menuChild) {
        view.saveScrollPosition();
        requestGoTo(contentPath, text, nameOfMenuParent, menuChild, nameOfTab, "home", "", "");
    }

    public void loadHome() {
        storeHomeDto(AppSession.getEndecaHomeResponse());
            showHome();
    }


}
