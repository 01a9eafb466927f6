/*
 * Builds a PifSeleccionInteractor from four use cases supplied through javax.inject providers. The
 * constructor, or the equivalent static create, stores the providers. Each get() call asks every
 * provider for a value and passes the four results, in a fixed order, to newInstance, which calls
 * the interactor constructor. newInstance can also be called directly with use cases that are
 * already resolved, skipping the providers. The factory keeps no state besides the four final
 * provider references.
 */
package net.quarerio.pif.presentation.ui.seleccion.interactor;

import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase;
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase;
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase;
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase;

import javax.inject.Provider;

public final class PifSeleccionInteractor_Factory implements Provider<PifSeleccionInteractor> {
  /**
   * There is one provider per constructor argument of the interactor; all four are set once in the
   * constructor and never replaced.
   */
  private final Provider<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider;

  private final Provider<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider;

  private final Provider<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider;

  private final Provider<GetColoniasUseCase> getColoniasUseCaseProvider;

  public PifSeleccionInteractor_Factory(
      Provider<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider,
      Provider<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider,
      Provider<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider,
      Provider<GetColoniasUseCase> getColoniasUseCaseProvider) {
    this.getColorTarjetaUseCaseProvider = getColorTarjetaUseCaseProvider;
    this.getCatalogoParentescoUseCaseProvider = getCatalogoParentescoUseCaseProvider;
    this.postSaveBeneficiariesUseCaseProvider = postSaveBeneficiariesUseCaseProvider;
    this.getColoniasUseCaseProvider = getColoniasUseCaseProvider;
  }

  public static PifSeleccionInteractor_Factory create(
      Provider<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider,
      Provider<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider,
      Provider<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider,
      Provider<GetColoniasUseCase> getColoniasUseCaseProvider) {
    return new PifSeleccionInteractor_Factory(getColorTarjetaUseCaseProvider, getCatalogoParentescoUseCaseProvider, postSaveBeneficiariesUseCaseProvider, getColoniasUseCaseProvider);
  }

  public static PifSeleccionInteractor newInstance(ColorTarjetaUseCase getColorTarjetaUseCase,
      CatalogoParentescoUseCase getCatalogoParentescoUseCase,
      PostSaveBeneficiariesUseCase postSaveBeneficiariesUseCase,
      GetColoniasUseCase getColoniasUseCase) {
    // The argument order must match the PifSeleccionInteractor constructor. All four types differ,
    // so a swap fails to compile, but adding or reordering constructor parameters needs the same
    // change here and in get().
    return new PifSeleccionInteractor(getColorTarjetaUseCase, getCatalogoParentescoUseCase, postSaveBeneficiariesUseCase, getColoniasUseCase);
  }

  @Override
  public PifSeleccionInteractor get() {
    // The providers are queried on every call, so whether the interactor gets fresh or shared use
    // cases depends only on how each provider is scoped.
    return newInstance(getColorTarjetaUseCaseProvider.get(), getCatalogoParentescoUseCaseProvider.get(), postSaveBeneficiariesUseCaseProvider.get(), getColoniasUseCaseProvider.get());
  }
}
