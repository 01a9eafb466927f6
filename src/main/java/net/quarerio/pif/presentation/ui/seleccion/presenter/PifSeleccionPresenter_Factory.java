/*
 * Supplies PifSeleccionPresenter instances for any view type V. get() builds a presenter with its
 * no-argument constructor and then sets its interactor through the members injector, so the
 * presenter is returned only after that field is filled.
 */
package net.quarerio.pif.presentation.ui.seleccion.presenter;

import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract;

import javax.inject.Provider;

public final class PifSeleccionPresenter_Factory<V extends PifSeleccionContract.IView> implements Provider<PifSeleccionPresenter<V>> {
  private final Provider<PifSeleccionContract.IInteractor> interactorProvider;

  public PifSeleccionPresenter_Factory(Provider<PifSeleccionContract.IInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static <V extends PifSeleccionContract.IView> PifSeleccionPresenter_Factory<V> create(
      Provider<PifSeleccionContract.IInteractor> interactorProvider) {
    return new PifSeleccionPresenter_Factory<V>(interactorProvider);
  }

  /**
   * Returns a presenter whose interactor is not yet set; callers that use this directly must
   * inject the interactor themselves.
   */
  public static <V extends PifSeleccionContract.IView> PifSeleccionPresenter<V> newInstance() {
    return new PifSeleccionPresenter<V>();
  }

  @Override
  public PifSeleccionPresenter<V> get() {
    PifSeleccionPresenter<V> instance = newInstance();
    PifSeleccionPresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
    return instance;
  }
}
