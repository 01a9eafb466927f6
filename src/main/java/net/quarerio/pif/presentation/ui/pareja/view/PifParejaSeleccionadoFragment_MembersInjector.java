/*
 * Sets the two presenter fields of a PifParejaSeleccionadoFragment: presenter, from the
 * PifParejaContract, and presenterTarjeta, from the ProgramaElegibleContract. injectMembers takes
 * one value from each stored provider and assigns them through the static inject methods. Those
 * methods can also be called directly with values already in hand.
 */
package net.quarerio.pif.presentation.ui.pareja.view;

import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract;
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PifParejaSeleccionadoFragment_MembersInjector implements MembersInjector<PifParejaSeleccionadoFragment> {
  private final Provider<PifParejaContract.IPresenter<PifParejaContract.IView>> presenterProvider;

  private final Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider;

  public PifParejaSeleccionadoFragment_MembersInjector(
      Provider<PifParejaContract.IPresenter<PifParejaContract.IView>> presenterProvider,
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider) {
    this.presenterProvider = presenterProvider;
    this.presenterTarjetaProvider = presenterTarjetaProvider;
  }

  public static MembersInjector<PifParejaSeleccionadoFragment> create(
      Provider<PifParejaContract.IPresenter<PifParejaContract.IView>> presenterProvider,
      Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> presenterTarjetaProvider) {
    return new PifParejaSeleccionadoFragment_MembersInjector(presenterProvider, presenterTarjetaProvider);
  }

  public static void injectPresenter(PifParejaSeleccionadoFragment instance,
      PifParejaContract.IPresenter<PifParejaContract.IView> presenter) {
    // A direct field write, so the field must be visible in this package. Each call overwrites the
    // previous value.
    instance.presenter = presenter;
  }

  public static void injectPresenterTarjeta(PifParejaSeleccionadoFragment instance,
      ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView> presenterTarjeta) {
    instance.presenterTarjeta = presenterTarjeta;
  }

  @Override
  public void injectMembers(PifParejaSeleccionadoFragment instance) {
    // presenter is requested and assigned before presenterTarjeta. If the second provider throws,
    // the fragment is left with only presenter set.
    injectPresenter(instance, presenterProvider.get());
    injectPresenterTarjeta(instance, presenterTarjetaProvider.get());
  }
}
