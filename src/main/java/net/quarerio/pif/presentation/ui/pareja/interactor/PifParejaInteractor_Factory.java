/*
 * Builds PifParejaInteractor objects on demand from four use-case providers. The providers are
 * kept from construction. Every get() call asks each provider for a value and passes the four
 * values to newInstance, which hands them to the interactor constructor in the same order. This
 * class keeps no interactor or use case of its own, so whether repeated get() calls share use-case
 * objects depends only on the providers passed in.
 */
package net.quarerio.pif.presentation.ui.pareja.interactor;

import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase;
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase;
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase;
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase;

import javax.inject.Provider;

public final class PifParejaInteractor_Factory implements Provider {
  private final Provider<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider;

  private final Provider<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider;

  private final Provider<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider;

  private final Provider<GetColoniasUseCase> getColoniasUseCaseProvider;

  public PifParejaInteractor_Factory(Provider<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider,
      Provider<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider,
      Provider<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider, Provider<GetColoniasUseCase> getColoniasUseCaseProvider) {
    this.getColorTarjetaUseCaseProvider = getColorTarjetaUseCaseProvider;
    this.getCatalogoParentescoUseCaseProvider = getCatalogoParentescoUseCaseProvider;
    this.postSaveBeneficiariesUseCaseProvider = postSaveBeneficiariesUseCaseProvider;
    this.getColoniasUseCaseProvider = getColoniasUseCaseProvider;
  }

  /**
   * Static equivalent of the constructor. All four providers are taken by position, so the
   * argument order must match the constructor's.
   */
  public static PifParejaInteractor_Factory create(
      Provider<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider,
      Provider<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider,
      Provider<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider, Provider<GetColoniasUseCase> getColoniasUseCaseProvider) {
    return new PifParejaInteractor_Factory(getColorTarjetaUseCaseProvider, getCatalogoParentescoUseCaseProvider, postSaveBeneficiariesUseCaseProvider, getColoniasUseCaseProvider);
  }

  /**
   * Builds the interactor straight from already resolved use cases, so a caller that holds the
   * objects itself can skip the providers.
   */
  public static PifParejaInteractor newInstance(ColorTarjetaUseCase getColorTarjetaUseCase, CatalogoParentescoUseCase getCatalogoParentescoUseCase, PostSaveBeneficiariesUseCase postSaveBeneficiariesUseCase, GetColoniasUseCase getColoniasUseCase) {
    return new PifParejaInteractor(getColorTarjetaUseCase, getCatalogoParentescoUseCase,postSaveBeneficiariesUseCase, getColoniasUseCase);
  }

  @Override
  public PifParejaInteractor get() {
    // Providers are asked in declaration order, ColorTarjeta first and GetColonias last. If one
    // throws, the build stops before any interactor exists.
    return newInstance(getColorTarjetaUseCaseProvider.get(), getCatalogoParentescoUseCaseProvider.get(), postSaveBeneficiariesUseCaseProvider.get(), getColoniasUseCaseProvider.get());
  }
}
