/*
 * Sets the interactor field of an already constructed PifParejaPresenter. injectMembers takes the
 * value from the stored provider, while the static injectInteractor takes a given value and is
 * also called by PifParejaPresenter_Factory.
 */
package net.quarerio.pif.presentation.ui.pareja.presenter;

import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PifParejaPresenter_MembersInjector<V extends PifParejaContract.IView> implements MembersInjector<PifParejaPresenter<V>> {
  private final Provider<PifParejaContract.IInteractor> interactorProvider;

  public PifParejaPresenter_MembersInjector(
      Provider<PifParejaContract.IInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static <V extends PifParejaContract.IView> MembersInjector<PifParejaPresenter<V>> create(
      Provider<PifParejaContract.IInteractor> interactorProvider) {
    return new PifParejaPresenter_MembersInjector<V>(interactorProvider);
  }

  public static <V extends PifParejaContract.IView> void injectInteractor(
      PifParejaPresenter<V> instance, PifParejaContract.IInteractor interactor) {
    // Writes the field directly, so the field must be visible from this package. A later call
    // replaces any earlier value.
    instance.interactor = interactor;
  }

  @Override
  public void injectMembers(PifParejaPresenter<V> instance) {
    injectInteractor(instance, interactorProvider.get());
  }
}
