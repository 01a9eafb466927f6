package net.quarerio.pif.presentation.ui.seleccion.presenter;

import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract;

import util.provider2.b;
import util.lazy3.a;

public final class PifSeleccionPresenter_MembersInjector<V extends PifSeleccionContract.IView> implements b<PifSeleccionPresenter<V>> {
  private final a<PifSeleccionContract.IInteractor> interactorProvider;

  public PifSeleccionPresenter_MembersInjector(a<PifSeleccionContract.IInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static <V extends PifSeleccionContract.IView> b<PifSeleccionPresenter<V>> create(
      a<PifSeleccionContract.IInteractor> interactorProvider) {
    return new PifSeleccionPresenter_MembersInjector<V>(interactorProvider);
  }

  /**
   * Assigns the field directly, so interactor must stay visible within this package. A null
   * interactor is stored as is.
   */
  public static <V extends PifSeleccionContract.IView> void injectInteractor(PifSeleccionPresenter<V> instance,
      PifSeleccionContract.IInteractor interactor) {
    instance.interactor = interactor;
  }

  /**
   * Takes a fresh value from interactorProvider on each call, so injecting twice replaces the
   * earlier interactor.
   */
  @Override
  public void injectMembers(PifSeleccionPresenter<V> instance) {
    injectInteractor(instance, interactorProvider.get());
  }
}
