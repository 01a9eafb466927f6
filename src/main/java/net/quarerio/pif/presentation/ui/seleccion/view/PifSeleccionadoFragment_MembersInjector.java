/*
 * Fills the two presenter fields of a PifSeleccionadoFragment: presenter, typed on the selection
 * contract, and presenterTarjeta, typed on the ProgramaElegible contract. injectMembers asks each
 * stored provider for one value per call. It writes presenter first, then presenterTarjeta,
 * through static helpers that write the fields directly, so both fields must be non-private and
 * visible from this package.
 */
package net.quarerio.pif.presentation.ui.seleccion.view;

import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;
import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PifSeleccionadoFragment_MembersInjector implements MembersInjector<PifSeleccionadoFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call gets whatever the provider
   * returns at that moment.
   */
  private final Provider<PifSeleccionContract.IPresenter<PifSeleccionContract.IView>> presenterProvider;

  private final Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider;

  public PifSeleccionadoFragment_MembersInjector(
      Provider<PifSeleccionContract.IPresenter<PifSeleccionContract.IView>> presenterProvider,
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider) {
    this.presenterProvider = presenterProvider;
    this.presenterTarjetaProvider = presenterTarjetaProvider;
  }

  public static MembersInjector<PifSeleccionadoFragment> create(
      Provider<PifSeleccionContract.IPresenter<PifSeleccionContract.IView>> presenterProvider,
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider) {
    return new PifSeleccionadoFragment_MembersInjector(presenterProvider, presenterTarjetaProvider);
  }

  public static void injectPresenter(PifSeleccionadoFragment instance,
      PifSeleccionContract.IPresenter<PifSeleccionContract.IView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterTarjeta(PifSeleccionadoFragment instance,
      ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView> presenterTarjeta) {
    instance.presenterTarjeta = presenterTarjeta;
  }

  @Override
  public void injectMembers(PifSeleccionadoFragment instance) {
    // Any values already in the fields are overwritten on every call.
    injectPresenter(instance, presenterProvider.get());
    injectPresenterTarjeta(instance, presenterTarjetaProvider.get());
  }
}
