package net.quarerio.pif.presentation.ui.programaElegible.presenter;

import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;

import javax.inject.Provider;

public final class ProgramaElegiblePresenter_Factory<V extends ProgramaElegibleContract.IView> implements Provider<ProgramaElegiblePresenter<V>> {
  private final Provider<ProgramaElegibleContract.IInteractor> interactorProvider;

  public ProgramaElegiblePresenter_Factory(Provider<ProgramaElegibleContract.IInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static <V extends ProgramaElegibleContract.IView> ProgramaElegiblePresenter_Factory<V> create(
      Provider<ProgramaElegibleContract.IInteractor> interactorProvider) {
    return new ProgramaElegiblePresenter_Factory<V>(interactorProvider);
  }

  public static <V extends ProgramaElegibleContract.IView> ProgramaElegiblePresenter<V> newInstance() {
    return new ProgramaElegiblePresenter<V>();
  }

  @Override
  public ProgramaElegiblePresenter<V> get() {
    ProgramaElegiblePresenter<V> instance = newInstance();
    instance.interactor = interactorProvider.get();
    return instance;
  }
}
