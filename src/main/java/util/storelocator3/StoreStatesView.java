/*
 * Contract the states presenter calls back on for alerts, progress dialogs and the loaded state
 * list.
 */
package util.storelocator3;

import java.util.List;

import util.storelocator2.StateModel;

/**
 * Vista de estados.
 */
public interface StoreStatesView {
    public void showErrorAlert(String message);
    public void showProgressDialog();
    public void hideProgressDialog();
    public void showStates(List<StateModel> states);
}
