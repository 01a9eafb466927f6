package net.quarerio.pif.presentation.ui.programaElegible.view;

import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProgramaElegibleFragment_MembersInjector implements MembersInjector<ProgramaElegibleFragment> {
  private final Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterProvider;

  private final Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider;

  public ProgramaElegibleFragment_MembersInjector(
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterProvider,
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider) {
    this.presenterProvider = presenterProvider;
    this.presenterTarjetaProvider = presenterTarjetaProvider;
  }

  public static MembersInjector<ProgramaElegibleFragment> create(
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterProvider,
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider) {
    return new ProgramaElegibleFragment_MembersInjector(presenterProvider, presenterTarjetaProvider);
  }

  public static void injectPresenter(ProgramaElegibleFragment instance,
      ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterTarjeta(ProgramaElegibleFragment instance,
      ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView> presenterTarjeta) {
    instance.presenterTarjeta = presenterTarjeta;
  }

  @Override
  public void injectMembers(ProgramaElegibleFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPresenterTarjeta(instance, presenterTarjetaProvider.get());
  }
}
