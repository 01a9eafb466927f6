/*
 * Fills the interactor field of an already constructed PifSeleccionPresenter. injectMembers asks
 * the stored provider for an interactor on every call and routes it through the static
 * injectInteractor, which the presenter factory also calls directly.
 */
package net.quarerio.pif.presentation.ui.seleccion.presenter;

import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PifSeleccionPresenter_MembersInjector<V extends PifSeleccionContract.IView> implements MembersInjector<PifSeleccionPresenter<V>> {
  private final Provider<PifSeleccionContract.IInteractor> interactorProvider;

  public PifSeleccionPresenter_MembersInjector(Provider<PifSeleccionContract.IInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static <V extends PifSeleccionContract.IView> MembersInjector<PifSeleccionPresenter<V>> create(
      Provider<PifSeleccionContract.IInteractor> interactorProvider) {
    return new PifSeleccionPresenter_MembersInjector<V>(interactorProvider);
  }

  public static <V extends PifSeleccionContract.IView> void injectInteractor(PifSeleccionPresenter<V> instance,
      PifSeleccionContract.IInteractor interactor) {
    // This is a plain field write, so the field must be non-private and visible from this package.
    // Any interactor already there is overwritten, and a null from the caller is stored as is.
    instance.interactor = interactor;
  }

  @Override
  public void injectMembers(PifSeleccionPresenter<V> instance) {
    injectInteractor(instance, interactorProvider.get());
  }
}
