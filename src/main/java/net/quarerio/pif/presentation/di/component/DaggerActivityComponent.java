/*
 * Assembles the object graph that hands presenters to three fragment types. For each feature,
 * initialize chains providers: a mapper provider and the Api provider taken from the parent
 * ApplicationComponent feed a repository factory, the repository feeds a use case, use cases feed
 * an interactor, and the interactor feeds a presenter. Interactor and presenter bindings from
 * ActivityModule are wrapped in DoubleCheck, so one component hands out a single interactor and a
 * single presenter per contract. Mapper, repository and use case providers are not cached here, so
 * each get() asks its module again. Components come only from Builder, which needs an
 * ActivityModule and an ApplicationComponent before build().
 */
package net.quarerio.pif.presentation.di.component;

import net.quarerio.pif.PIFActivity;
import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.di.MapperModule;
import net.quarerio.pif.data.di.MapperModule_ProvideBeneficiariesRequestObjectModelMapperFactory;
import net.quarerio.pif.data.di.MapperModule_ProvideBeneficiariesResponseObjectModelMapperFactory;
import net.quarerio.pif.data.di.MapperModule_ProvideCatalogoParentescoResponseObjectModelMapperFactory;
import net.quarerio.pif.data.di.MapperModule_ProvideColoniasResponseObjectModelMapperFactory;
import net.quarerio.pif.data.di.MapperModule_ProvideColorTarjetaResponseObjectModelMapperFactory;
import net.quarerio.pif.data.di.MapperModule_ProvideInfoTarjetaResponseObjectModelMapperFactory;
import net.quarerio.pif.data.di.MapperModule_ProvidePifAsistenciasResponseObjectModelMapperFactory;
import net.quarerio.pif.data.di.MapperModule_ProvideProgramaElegibleResponseObjectModelMapperFactory;
import net.quarerio.pif.data.di.RepositoryModule;
import net.quarerio.pif.data.di.RepositoryModule_ProvideBeneficiariesRepositoryFactory;
import net.quarerio.pif.data.di.RepositoryModule_ProvideGetCatalogoParentescoRepositoryFactory;
import net.quarerio.pif.data.di.RepositoryModule_ProvideGetColoniasRepositoryFactory;
import net.quarerio.pif.data.di.RepositoryModule_ProvideGetColorTarjetaRepositoryFactory;
import net.quarerio.pif.data.di.RepositoryModule_ProvideGetPifAsistenciasRepositoryFactory;
import net.quarerio.pif.data.di.RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory;
import net.quarerio.pif.data.di.RepositoryModule_ProvideInfoTarjetaRepositoryFactory;
import net.quarerio.pif.data.di.UseCaseModule;
import net.quarerio.pif.data.di.UseCaseModule_ProvideCatalogoParentescoUseCaseFactory;
import net.quarerio.pif.data.di.UseCaseModule_ProvideColorTarjetaUseCaseFactory;
import net.quarerio.pif.data.di.UseCaseModule_ProvideGetColoniasUseCaseFactory;
import net.quarerio.pif.data.di.UseCaseModule_ProvideInfoTarjetaUseCaseFactory;
import net.quarerio.pif.data.di.UseCaseModule_ProvidePifAsistenciasUseCaseFactory;
import net.quarerio.pif.data.di.UseCaseModule_ProvidePostSaveBeneficiariesUseCaseFactory;
import net.quarerio.pif.data.di.UseCaseModule_ProvideProgramaElegibleUseCaseFactory;
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesRequestObjectModelMapper;
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesResponseObjectModelMapper;
import net.quarerio.pif.data.mappers.catalogoparentesco.CatalogoParentescoResponseObjectModelMapper;
import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper;
import net.quarerio.pif.data.mappers.colortarjeta.ColorTarjetaResponseObjectModelMapper;
import net.quarerio.pif.data.mappers.infotarjeta.InfoTarjetaResponseObjectModelMapper;
import net.quarerio.pif.data.mappers.pifasistencias.PifAsistenciasResponseObjectModelMapper;
import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.beneficiaries.BeneficiariesRepository;
import net.quarerio.pif.domain.repositories.catalogoparentesco.GetCatalogoParentescoRepository;
import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository;
import net.quarerio.pif.domain.repositories.colortarjeta.GetColorTarjetaRepository;
import net.quarerio.pif.domain.repositories.infotarjeta.InfoTarjetaRepository;
import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository;
import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository;
import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase;
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase;
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase;
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase;
import net.quarerio.pif.domain.usecases.infotarjeta.InfoTarjetaUseCase;
import net.quarerio.pif.domain.usecases.pifasistencias.PifAsistenciasUseCase;
import net.quarerio.pif.domain.usecases.programaelegible.ProgramaElegibleUseCase;
import net.quarerio.pif.presentation.di.module.ActivityModule;
import net.quarerio.pif.presentation.di.module.ActivityModule_ProvidePifParejaInteractorFactory;
import net.quarerio.pif.presentation.di.module.ActivityModule_ProvidePifParejaPresenterFactory;
import net.quarerio.pif.presentation.di.module.ActivityModule_ProvidePifSeleccionInteractorFactory;
import net.quarerio.pif.presentation.di.module.ActivityModule_ProvidePifSeleccionPresenterFactory;
import net.quarerio.pif.presentation.di.module.ActivityModule_ProvideProgramaElegibleInteractorFactory;
import net.quarerio.pif.presentation.di.module.ActivityModule_ProvideProgramaElegiblePresenterFactory;
import net.quarerio.pif.presentation.ui.asistencia.view.AsistenciaFragment;
import net.quarerio.pif.presentation.ui.contratacion.view.PifContratacionFragment;
import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract;
import net.quarerio.pif.presentation.ui.pareja.interactor.PifParejaInteractor;
import net.quarerio.pif.presentation.ui.pareja.interactor.PifParejaInteractor_Factory;
import net.quarerio.pif.presentation.ui.pareja.presenter.PifParejaPresenter;
import net.quarerio.pif.presentation.ui.pareja.presenter.PifParejaPresenter_Factory;
import net.quarerio.pif.presentation.ui.pareja.view.PifParejaSeleccionadoFragment;
import net.quarerio.pif.presentation.ui.pareja.view.PifParejaSeleccionadoFragment_MembersInjector;
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;
import net.quarerio.pif.presentation.ui.programaElegible.interactor.ProgramaElegibleInteractor;
import net.quarerio.pif.presentation.ui.programaElegible.interactor.ProgramaElegibleInteractor_Factory;
import net.quarerio.pif.presentation.ui.programaElegible.presenter.ProgramaElegiblePresenter;
import net.quarerio.pif.presentation.ui.programaElegible.presenter.ProgramaElegiblePresenter_Factory;
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragment;
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragment_MembersInjector;
import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract;
import net.quarerio.pif.presentation.ui.seleccion.interactor.PifSeleccionInteractor;
import net.quarerio.pif.presentation.ui.seleccion.interactor.PifSeleccionInteractor_Factory;
import net.quarerio.pif.presentation.ui.seleccion.presenter.PifSeleccionPresenter;
import net.quarerio.pif.presentation.ui.seleccion.presenter.PifSeleccionPresenter_Factory;
import net.quarerio.pif.presentation.ui.seleccion.view.PifSeleccionadoFragment;
import net.quarerio.pif.presentation.ui.seleccion.view.PifSeleccionadoFragment_MembersInjector;

import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Holds one Provider field per binding. initialize assigns each field once, and afterwards the
 * inject helpers only read them.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Delegates to the parent component on every get(). All seven repository factories below share
   * this one provider.
   */
  private Provider<Api> getApiProvider;

  private Provider<ColorTarjetaResponseObjectModelMapper> provideColorTarjetaResponseObjectModelMapperProvider;

  private Provider<GetColorTarjetaRepository> provideGetColorTarjetaRepositoryProvider;

  private Provider<ColorTarjetaUseCase> provideColorTarjetaUseCaseProvider;

  /**
   * Builds a new PifParejaInteractor on each get(). Only the ActivityModule binding in initialize
   * reads it, so fragments see the interactor only through the cached contract provider below.
   */
  private Provider<PifParejaInteractor> pifParejaInteractorProvider;

  /**
   * Cached by DoubleCheck, so every get() on one component returns the same interactor. The Pareja
   * presenter factory reads this cached provider, not the raw one above.
   */
  private Provider<PifParejaContract.IInteractor> providePifParejaInteractorProvider;

  private Provider<PifParejaPresenter<PifParejaContract.IView>> pifParejaPresenterProvider;

  /**
   * Source of the presenter that PifParejaSeleccionadoFragment receives. It is cached, so
   * injecting a second fragment with the same component gives back the same presenter object.
   */
  private Provider<PifParejaContract.IPresenter<PifParejaContract.IView>> providePifParejaPresenterProvider;

  private Provider<CatalogoParentescoResponseObjectModelMapper> provideCatalogoParentescoResponseObjectModelMapperProvider;

  private Provider<GetCatalogoParentescoRepository> provideGetCatalogoParentescoRepositoryProvider;

  private Provider<CatalogoParentescoUseCase> provideCatalogoParentescoUseCaseProvider;

  private Provider<ProgramaElegibleResponseObjectModelMapper> provideProgramaElegibleResponseObjectModelMapperProvider;

  private Provider<GetProgramaElegibleRepository> provideGetProgramaElegibleRepositoryProvider;

  private Provider<ProgramaElegibleUseCase> provideProgramaElegibleUseCaseProvider;

  private Provider<PifAsistenciasResponseObjectModelMapper> providePifAsistenciasResponseObjectModelMapperProvider;

  private Provider<GetPifAsistenciasRepository> provideGetPifAsistenciasRepositoryProvider;

  private Provider<PifAsistenciasUseCase> providePifAsistenciasUseCaseProvider;

  private Provider<ColoniasResponseObjectModelMapper> provideColoniasResponseObjectModelMapperProvider;

  private Provider<InfoTarjetaResponseObjectModelMapper> provideInfoTarjetaResponseObjectModelMapperProvider;

  private Provider<GetColoniasRepository> provideGetColoniasRepositoryProvider;

  private Provider<GetColoniasUseCase> provideGetColoniasUseCaseProvider;

  private Provider<InfoTarjetaRepository> provideInfoTarjetaRepositoryProvider;

  private Provider<InfoTarjetaUseCase> provideInfoTarjetaUseCaseProvider;

  private Provider<ProgramaElegibleInteractor> programaElegibleInteractorProvider;

  private Provider<ProgramaElegibleContract.IInteractor> provideProgramaElegibleInteractorProvider;

  private Provider<ProgramaElegiblePresenter<ProgramaElegibleContract.IView>> programaElegiblePresenterProvider;

  /**
   * Read by all three inject helpers. Every fragment injected by one component therefore holds the
   * same ProgramaElegible presenter as its presenterTarjeta, and ProgramaElegibleFragment holds it
   * as its main presenter too.
   */
  private Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> provideProgramaElegiblePresenterProvider;

  private Provider<BeneficiariesRequestObjectModelMapper> provideBeneficiariesRequestObjectModelMapperProvider;

  private Provider<BeneficiariesResponseObjectModelMapper> provideBeneficiariesResponseObjectModelMapperProvider;

  private Provider<BeneficiariesRepository> provideBeneficiariesRepositoryProvider;

  private Provider<PostSaveBeneficiariesUseCase> providePostSaveBeneficiariesUseCaseProvider;

  private Provider<PifSeleccionPresenter<PifSeleccionContract.IView>> pifSeleccionPresenterProvider;

  private Provider<PifSeleccionContract.IPresenter<PifSeleccionContract.IView>> providePifSeleccionPresenterProvider;

  /**
   * Declared after the Seleccion presenter fields, but initialize must assign it first, because
   * the presenter chain reads the interactor binding built from it.
   */
  private Provider<PifSeleccionInteractor> pifSeleccionInteractorProvider;

  private Provider<PifSeleccionContract.IInteractor> providePifSeleccionInteractorProvider;

  /**
   * Private, so a component can only come from Builder.build after the required modules are
   * checked. All wiring is delegated to initialize.
   */
  private DaggerActivityComponent(MapperModule mapperModuleParam,
      RepositoryModule repositoryModuleParam, UseCaseModule useCaseModuleParam,
      ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
    initialize(mapperModuleParam, repositoryModuleParam, useCaseModuleParam, activityModuleParam, applicationComponentParam);
  }

  /**
   * Each call returns a fresh Builder with no modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills every provider field in dependency order. A factory's create receives the field values
   * as they are at that moment, so each provider must be assigned before any line that passes it.
   * Moving a line above its dependency would hand a still-null field to the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final MapperModule mapperModuleParam,
      final RepositoryModule repositoryModuleParam, final UseCaseModule useCaseModuleParam,
      final ActivityModule activityModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Built first because every repository factory below takes it as a dependency.
    this.getApiProvider = new ApiProvider(applicationComponentParam);
    this.provideColorTarjetaResponseObjectModelMapperProvider = MapperModule_ProvideColorTarjetaResponseObjectModelMapperFactory.create(mapperModuleParam);
    // Pattern repeated for each feature: the mapper provider from the line above plus the Api
    // provider go into the repository factory. The use case factory on the next line then wraps
    // this repository provider.
    this.provideGetColorTarjetaRepositoryProvider = RepositoryModule_ProvideGetColorTarjetaRepositoryFactory.create(repositoryModuleParam, getApiProvider, provideColorTarjetaResponseObjectModelMapperProvider);
    this.provideColorTarjetaUseCaseProvider = UseCaseModule_ProvideColorTarjetaUseCaseFactory.create(useCaseModuleParam, provideGetColorTarjetaRepositoryProvider);
    this.provideCatalogoParentescoResponseObjectModelMapperProvider = MapperModule_ProvideCatalogoParentescoResponseObjectModelMapperFactory.create(mapperModuleParam);
    this.provideGetCatalogoParentescoRepositoryProvider = RepositoryModule_ProvideGetCatalogoParentescoRepositoryFactory.create(repositoryModuleParam, getApiProvider, provideCatalogoParentescoResponseObjectModelMapperProvider);
    this.provideCatalogoParentescoUseCaseProvider = UseCaseModule_ProvideCatalogoParentescoUseCaseFactory.create(useCaseModuleParam, provideGetCatalogoParentescoRepositoryProvider);
    this.provideBeneficiariesRequestObjectModelMapperProvider = MapperModule_ProvideBeneficiariesRequestObjectModelMapperFactory.create(mapperModuleParam);
    this.provideBeneficiariesResponseObjectModelMapperProvider = MapperModule_ProvideBeneficiariesResponseObjectModelMapperFactory.create(mapperModuleParam);
    // The only repository here that takes two mappers, one for requests and one for responses, in
    // addition to the Api.
    this.provideBeneficiariesRepositoryProvider = RepositoryModule_ProvideBeneficiariesRepositoryFactory.create(repositoryModuleParam, getApiProvider, provideBeneficiariesRequestObjectModelMapperProvider, provideBeneficiariesResponseObjectModelMapperProvider);
    this.providePostSaveBeneficiariesUseCaseProvider = UseCaseModule_ProvidePostSaveBeneficiariesUseCaseFactory.create(useCaseModuleParam, provideBeneficiariesRepositoryProvider);
    this.provideColoniasResponseObjectModelMapperProvider = MapperModule_ProvideColoniasResponseObjectModelMapperFactory.create(mapperModuleParam);
    this.provideGetColoniasRepositoryProvider = RepositoryModule_ProvideGetColoniasRepositoryFactory.create(repositoryModuleParam, getApiProvider, provideColoniasResponseObjectModelMapperProvider);
    this.provideGetColoniasUseCaseProvider = UseCaseModule_ProvideGetColoniasUseCaseFactory.create(useCaseModuleParam, provideGetColoniasRepositoryProvider);
    // Takes four use case providers: color tarjeta, parentesco catalog, beneficiary saving and
    // colonias. All four chains are built above, which is why they come before this line.
    this.pifParejaInteractorProvider = PifParejaInteractor_Factory.create(provideColorTarjetaUseCaseProvider, provideCatalogoParentescoUseCaseProvider, providePostSaveBeneficiariesUseCaseProvider, provideGetColoniasUseCaseProvider);
    // DoubleCheck runs the module method once per component, on the first get(), and returns that
    // same interactor on every later call.
    this.providePifParejaInteractorProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvidePifParejaInteractorFactory.create(activityModuleParam, pifParejaInteractorProvider));
    // Receives the cached interactor provider, so any presenter built here works with the single
    // Pareja interactor.
    this.pifParejaPresenterProvider = PifParejaPresenter_Factory.create(providePifParejaInteractorProvider);
    // Wrapped again, so the presenter too is created once per component. This is the object the
    // Pareja fragment gets.
    this.providePifParejaPresenterProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvidePifParejaPresenterFactory.create(activityModuleParam, pifParejaPresenterProvider));
    this.provideProgramaElegibleResponseObjectModelMapperProvider = MapperModule_ProvideProgramaElegibleResponseObjectModelMapperFactory.create(mapperModuleParam);
    this.provideGetProgramaElegibleRepositoryProvider = RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory.create(repositoryModuleParam, getApiProvider, provideProgramaElegibleResponseObjectModelMapperProvider);
    this.provideProgramaElegibleUseCaseProvider = UseCaseModule_ProvideProgramaElegibleUseCaseFactory.create(useCaseModuleParam, provideGetProgramaElegibleRepositoryProvider);
    this.providePifAsistenciasResponseObjectModelMapperProvider = MapperModule_ProvidePifAsistenciasResponseObjectModelMapperFactory.create(mapperModuleParam);
    this.provideGetPifAsistenciasRepositoryProvider = RepositoryModule_ProvideGetPifAsistenciasRepositoryFactory.create(repositoryModuleParam, getApiProvider, providePifAsistenciasResponseObjectModelMapperProvider);
    this.providePifAsistenciasUseCaseProvider = UseCaseModule_ProvidePifAsistenciasUseCaseFactory.create(useCaseModuleParam, provideGetPifAsistenciasRepositoryProvider);
    this.provideInfoTarjetaResponseObjectModelMapperProvider = MapperModule_ProvideInfoTarjetaResponseObjectModelMapperFactory.create(mapperModuleParam);
    this.provideInfoTarjetaRepositoryProvider = RepositoryModule_ProvideInfoTarjetaRepositoryFactory.create(repositoryModuleParam, getApiProvider, provideInfoTarjetaResponseObjectModelMapperProvider);
    this.provideInfoTarjetaUseCaseProvider = UseCaseModule_ProvideInfoTarjetaUseCaseFactory.create(useCaseModuleParam, provideInfoTarjetaRepositoryProvider);
    // Draws on three chains built just above: programa elegible, asistencias and info tarjeta.
    // None of the Pareja use cases are involved.
    this.programaElegibleInteractorProvider = ProgramaElegibleInteractor_Factory.create(provideProgramaElegibleUseCaseProvider, providePifAsistenciasUseCaseProvider, provideInfoTarjetaUseCaseProvider);
    // Cached for the same reason as the Pareja interactor. The presenter below must read this
    // provider rather than the raw factory to share one interactor.
    this.provideProgramaElegibleInteractorProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideProgramaElegibleInteractorFactory.create(activityModuleParam, programaElegibleInteractorProvider));
    this.programaElegiblePresenterProvider = ProgramaElegiblePresenter_Factory.create(provideProgramaElegibleInteractorProvider);
    // This cached presenter is shared across all three fragment helpers, so state it holds is
    // visible to each fragment injected by this component.
    this.provideProgramaElegiblePresenterProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideProgramaElegiblePresenterFactory.create(activityModuleParam, programaElegiblePresenterProvider));
    // Same four use case providers as the Pareja interactor, but a separate binding with its own
    // cache, so the two screens never share an interactor instance.
    this.pifSeleccionInteractorProvider = PifSeleccionInteractor_Factory.create(provideColorTarjetaUseCaseProvider, provideCatalogoParentescoUseCaseProvider, providePostSaveBeneficiariesUseCaseProvider, provideGetColoniasUseCaseProvider);
    this.providePifSeleccionInteractorProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvidePifSeleccionInteractorFactory.create(activityModuleParam, pifSeleccionInteractorProvider));
    this.pifSeleccionPresenterProvider = PifSeleccionPresenter_Factory.create(providePifSeleccionInteractorProvider);
    // Last assignment, because it depends on the Seleccion interactor binding built two lines
    // above.
    this.providePifSeleccionPresenterProvider = dagger.internal.DoubleCheck.provider(ActivityModule_ProvidePifSeleccionPresenterFactory.create(activityModuleParam, pifSeleccionPresenterProvider));
  }

  /**
   * PIFActivity gets no members injected; the call returns without touching it.
   */
  @Override
  public void inject(PIFActivity activity) {
  }

  /**
   * AsistenciaFragment has no injected members here, so nothing is set.
   */
  @Override
  public void inject(AsistenciaFragment fragment) {
  }

  @Override
  public void inject(PifParejaSeleccionadoFragment fragment) {
    // The helper's return value is ignored; only its field assignments matter.
    injectPifParejaSeleccionadoFragment(fragment);
  }

  /**
   * PifContratacionFragment receives nothing from this component.
   */
  @Override
  public void inject(PifContratacionFragment fragment) {
  }

  @Override
  public void inject(ProgramaElegibleFragment fragment) {
    injectProgramaElegibleFragment(fragment);
  }

  @Override
  public void inject(PifSeleccionadoFragment fragment) {
    injectPifSeleccionadoFragment(fragment);
  }

  /**
   * Sets two fields. The Pareja presenter goes into presenter, and the ProgramaElegible presenter
   * goes into presenterTarjeta. Both come from cached providers, so a second fragment injected by
   * the same component receives the same two objects.
   */
  private PifParejaSeleccionadoFragment injectPifParejaSeleccionadoFragment(
      PifParejaSeleccionadoFragment instance) {
    PifParejaSeleccionadoFragment_MembersInjector.injectPresenter(instance, providePifParejaPresenterProvider.get());
    PifParejaSeleccionadoFragment_MembersInjector.injectPresenterTarjeta(instance, provideProgramaElegiblePresenterProvider.get());
    return instance;
  }

  private ProgramaElegibleFragment injectProgramaElegibleFragment(ProgramaElegibleFragment instance) {
    // Both fields of this fragment get the same presenter object. The provider is cached, so this
    // get() and the one on the next line return the identical instance.
    ProgramaElegibleFragment_MembersInjector.injectPresenter(instance, provideProgramaElegiblePresenterProvider.get());
    ProgramaElegibleFragment_MembersInjector.injectPresenterTarjeta(instance, provideProgramaElegiblePresenterProvider.get());
    return instance;
  }

  private PifSeleccionadoFragment injectPifSeleccionadoFragment(PifSeleccionadoFragment instance) {
    // The Seleccion presenter goes into presenter, and the shared ProgramaElegible presenter goes
    // into presenterTarjeta, as in the Pareja helper.
    PifSeleccionadoFragment_MembersInjector.injectPresenter(instance, providePifSeleccionPresenterProvider.get());
    PifSeleccionadoFragment_MembersInjector.injectPresenterTarjeta(instance, provideProgramaElegiblePresenterProvider.get());
    return instance;
  }

  // Supplies the Api from the parent ApplicationComponent.
  private static class ApiProvider implements Provider<Api> {
    private final ApplicationComponent applicationComponent;

    ApiProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Api get() {
      // Asks the parent each time instead of caching. With DaggerApplicationComponent as parent,
      // that call itself returns one cached Api. A null from the parent throws
      // NullPointerException with this message before it can reach a repository.
      return Preconditions.checkNotNull(
          applicationComponent.getApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the modules for one component. build can be called more than once; the resulting
   * components share these module objects but keep separate cached interactors and presenters.
   */
  public static final class Builder {
    private MapperModule mapperModule;

    private RepositoryModule repositoryModule;

    private UseCaseModule useCaseModule;

    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public ActivityComponent build() {
      // Mapper, repository and use case modules are optional. Unset ones get a default instance
      // here, and that instance stays in the builder for any later build.
      if (mapperModule == null) {
        this.mapperModule = new MapperModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      // ActivityModule and ApplicationComponent have no default. A missing one makes
      // checkBuilderRequirement throw IllegalStateException naming the class.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerActivityComponent(mapperModule, repositoryModule, useCaseModule, activityModule, applicationComponent);
    }

    public Builder activityModule(ActivityModule activityModuleParam) {
      // Null is rejected at once with NullPointerException, so build never sees a null field for a
      // module that was set. The other setters follow the same rule.
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponentParam);
      return this;
    }

    public Builder mapperModule(MapperModule mapperModuleParam) {
      this.mapperModule = Preconditions.checkNotNull(mapperModuleParam);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModuleParam) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModuleParam);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModuleParam) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModuleParam);
      return this;
    }
  }
}
