/*
 * Supplies PifParejaPresenter objects. get() creates a presenter with its no-argument constructor,
 * then sets its interactor field through PifParejaPresenter_MembersInjector, using a value taken
 * from the stored interactor provider.
 */
package net.quarerio.pif.presentation.ui.pareja.presenter;

import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract;

import javax.inject.Provider;

public final class PifParejaPresenter_Factory<V extends PifParejaContract.IView> implements Provider {
  private final Provider<PifParejaContract.IInteractor> interactorProvider;

  public PifParejaPresenter_Factory(Provider<PifParejaContract.IInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static <V extends PifParejaContract.IView> PifParejaPresenter_Factory<V> create(
      Provider<PifParejaContract.IInteractor> interactorProvider) {
    return new PifParejaPresenter_Factory<V>(interactorProvider);
  }

  public static <V extends PifParejaContract.IView> PifParejaPresenter<V> newInstance() {
    return new PifParejaPresenter<V>();
  }

  @Override
  public PifParejaPresenter<V> get() {
    PifParejaPresenter<V> instance = newInstance();
    // The presenter is built without arguments, so the interactor must be set here before the
    // instance is handed out. Without this step the field stays unset.
    PifParejaPresenter_MembersInjector.injectInteractor(instance, interactorProvider.get());
    return instance;
  }
}
