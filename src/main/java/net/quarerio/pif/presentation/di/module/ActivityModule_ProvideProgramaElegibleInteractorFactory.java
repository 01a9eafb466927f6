package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;
import net.quarerio.pif.presentation.ui.programaElegible.interactor.ProgramaElegibleInteractor;

import util.lazy3.LazyValue;
import util.inject.Preconditions;

/**
 * Each get() builds a fresh call chain: interactorProvider first, then the module; no result is
 * stored between calls.
 */
public final class ActivityModule_ProvideProgramaElegibleInteractorFactory
        implements LazyValue<ProgramaElegibleContract.IInteractor> {
    private final ActivityModule module;

    private final LazyValue<ProgramaElegibleInteractor> interactorProvider;

    public ActivityModule_ProvideProgramaElegibleInteractorFactory(
            ActivityModule module, LazyValue<ProgramaElegibleInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ProgramaElegibleContract.IInteractor get() {
        return provideProgramaElegibleInteractor(module, interactorProvider.get());
    }

    public static ActivityModule_ProvideProgramaElegibleInteractorFactory create(
            ActivityModule module, LazyValue<ProgramaElegibleInteractor> interactorProvider) {
        return new ActivityModule_ProvideProgramaElegibleInteractorFactory(module, interactorProvider);
    }

    /**
     * Callers that already have a ProgramaElegibleInteractor can use this directly; a null from
     * the module is checked here instead of being passed on.
     */
    public static ProgramaElegibleContract.IInteractor provideProgramaElegibleInteractor(
            ActivityModule instance, ProgramaElegibleInteractor interactor) {
        return Preconditions.checkNonNull(
                instance.provideProgramaElegibleInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
