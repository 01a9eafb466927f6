/*
 * Supplies a PostSaveBeneficiariesUseCase built by
 * UseCaseModule.providePostSaveBeneficiariesUseCase from a BeneficiariesRepository. Each get()
 * reads one repository from the stored provider and passes it with the module to the static
 * method, which throws if the module returns null. No result is retained between calls.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.beneficiaries.BeneficiariesRepository;
import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvidePostSaveBeneficiariesUseCaseFactory implements Provider<PostSaveBeneficiariesUseCase> {
  private final UseCaseModule module;

  private final Provider<BeneficiariesRepository> postBeneficiariesRepositoryProvider;

  public UseCaseModule_ProvidePostSaveBeneficiariesUseCaseFactory(UseCaseModule module,
      Provider<BeneficiariesRepository> postBeneficiariesRepositoryProvider) {
    this.module = module;
    this.postBeneficiariesRepositoryProvider = postBeneficiariesRepositoryProvider;
  }

  /**
   * Static counterpart of the constructor with identical behaviour.
   */
  public static UseCaseModule_ProvidePostSaveBeneficiariesUseCaseFactory create(
      UseCaseModule module,
      Provider<BeneficiariesRepository> postBeneficiariesRepositoryProvider) {
    return new UseCaseModule_ProvidePostSaveBeneficiariesUseCaseFactory(module, postBeneficiariesRepositoryProvider);
  }

  public static PostSaveBeneficiariesUseCase providePostSaveBeneficiariesUseCase(
      UseCaseModule module, BeneficiariesRepository postBeneficiariesRepository) {
    return Preconditions.checkNotNull(module.providePostSaveBeneficiariesUseCase(postBeneficiariesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PostSaveBeneficiariesUseCase get() {
    // The repository provider is invoked before the module, so a failure there prevents the module
    // method from running.
    return providePostSaveBeneficiariesUseCase(module, postBeneficiariesRepositoryProvider.get());
  }
}
