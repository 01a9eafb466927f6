package net.quarerio.pif.presentation.ui.pareja.interactor;

import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase;
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase;
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase;
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase;

import util.lazy3.LazyValue;

/**
 * Builds a PifParejaInteractor from four use-case providers. Every get() asks all four providers
 * again, so whether use cases are shared depends on those providers.
 */
public final class PifParejaInteractor_Factory implements LazyValue {
  private final LazyValue<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider;

  private final LazyValue<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider;

  private final LazyValue<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider;

  private final LazyValue<GetColoniasUseCase> getColoniasUseCaseProvider;

  public PifParejaInteractor_Factory(LazyValue<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider,
      LazyValue<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider,
      LazyValue<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider, LazyValue<GetColoniasUseCase> getColoniasUseCaseProvider) {
    this.getColorTarjetaUseCaseProvider = getColorTarjetaUseCaseProvider;
    this.getCatalogoParentescoUseCaseProvider = getCatalogoParentescoUseCaseProvider;
    this.postSaveBeneficiariesUseCaseProvider = postSaveBeneficiariesUseCaseProvider;
    this.getColoniasUseCaseProvider = getColoniasUseCaseProvider;
  }

  public static PifParejaInteractor_Factory create(
      LazyValue<ColorTarjetaUseCase> getColorTarjetaUseCaseProvider,
      LazyValue<CatalogoParentescoUseCase> getCatalogoParentescoUseCaseProvider,
      LazyValue<PostSaveBeneficiariesUseCase> postSaveBeneficiariesUseCaseProvider, LazyValue<GetColoniasUseCase> getColoniasUseCaseProvider) {
    return new PifParejaInteractor_Factory(getColorTarjetaUseCaseProvider, getCatalogoParentescoUseCaseProvider, postSaveBeneficiariesUseCaseProvider, getColoniasUseCaseProvider);
  }

  /**
   * The arguments must stay in the PifParejaInteractor constructor's order: color tarjeta,
   * catalogo parentesco, save beneficiaries, colonias.
   */
  public static PifParejaInteractor newInstance(ColorTarjetaUseCase getColorTarjetaUseCase, CatalogoParentescoUseCase getCatalogoParentescoUseCase, PostSaveBeneficiariesUseCase postSaveBeneficiariesUseCase, GetColoniasUseCase getColoniasUseCase) {
    return new PifParejaInteractor(getColorTarjetaUseCase, getCatalogoParentescoUseCase,postSaveBeneficiariesUseCase, getColoniasUseCase);
  }

  @Override
  public PifParejaInteractor get() {
    // Providers are resolved left to right, so an exception from an earlier one means the later
    // ones are never asked.
    return newInstance(getColorTarjetaUseCaseProvider.get(), getCatalogoParentescoUseCaseProvider.get(), postSaveBeneficiariesUseCaseProvider.get(), getColoniasUseCaseProvider.get());
  }
}
