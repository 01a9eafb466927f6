package net.quarerio.pif.presentation.ui.programaElegible.interactor;

import net.quarerio.pif.domain.usecases.infotarjeta.InfoTarjetaUseCase;
import net.quarerio.pif.domain.usecases.pifasistencias.PifAsistenciasUseCase;
import net.quarerio.pif.domain.usecases.programaelegible.ProgramaElegibleUseCase;

import javax.inject.Provider;

public final class ProgramaElegibleInteractor_Factory implements Provider<ProgramaElegibleInteractor> {
  private final Provider<ProgramaElegibleUseCase> getProgramaElegibleUseCaseProvider;

  private final Provider<PifAsistenciasUseCase> getPifAsistenciasUseCaseProvider;

  private final Provider<InfoTarjetaUseCase> getInfoTarjetaUseCaseProvider;

  public ProgramaElegibleInteractor_Factory(
      Provider<ProgramaElegibleUseCase> getProgramaElegibleUseCaseProvider,
      Provider<PifAsistenciasUseCase> getPifAsistenciasUseCaseProvider,
      Provider<InfoTarjetaUseCase> getInfoTarjetaUseCaseProvider) {
    this.getProgramaElegibleUseCaseProvider = getProgramaElegibleUseCaseProvider;
    this.getPifAsistenciasUseCaseProvider = getPifAsistenciasUseCaseProvider;
    this.getInfoTarjetaUseCaseProvider = getInfoTarjetaUseCaseProvider;
  }

  public static ProgramaElegibleInteractor_Factory create(
      Provider<ProgramaElegibleUseCase> getProgramaElegibleUseCaseProvider,
      Provider<PifAsistenciasUseCase> getPifAsistenciasUseCaseProvider,
      Provider<InfoTarjetaUseCase> getInfoTarjetaUseCaseProvider) {
    return new ProgramaElegibleInteractor_Factory(getProgramaElegibleUseCaseProvider, getPifAsistenciasUseCaseProvider, getInfoTarjetaUseCaseProvider);
  }

  public static ProgramaElegibleInteractor newInstance(ProgramaElegibleUseCase getProgramaElegibleUseCase,
      PifAsistenciasUseCase getPifAsistenciasUseCase, InfoTarjetaUseCase getInfoTarjetaUseCase) {
    return new ProgramaElegibleInteractor(getProgramaElegibleUseCase, getPifAsistenciasUseCase, getInfoTarjetaUseCase);
  }

  @Override
  public ProgramaElegibleInteractor get() {
    return newInstance(getProgramaElegibleUseCaseProvider.get(), getPifAsistenciasUseCaseProvider.get(), getInfoTarjetaUseCaseProvider.get());
  }
}
