/*
 * Provides ProgramaElegibleContract.IInteractor by wrapping the concrete
 * ProgramaElegibleInteractor. get() resolves the interactor from interactorProvider, gives it to
 * the module's provideProgramaElegibleInteractor, and returns that value after making sure it is
 * not null. create and the static provide method are the entry points for building the factory or
 * running the binding on an interactor already in hand.
 */
package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;
import net.quarerio.pif.presentation.ui.programaElegible.interactor.ProgramaElegibleInteractor;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideProgramaElegibleInteractorFactory
        implements Provider<ProgramaElegibleContract.IInteractor> {
    private final ActivityModule module;

    /**
     * Holds the provider of the concrete interactor; this factory keeps no interactor of its own,
     * so lifetime is set by this provider.
     */
    private final Provider<ProgramaElegibleInteractor> interactorProvider;

    public ActivityModule_ProvideProgramaElegibleInteractorFactory(
            ActivityModule module, Provider<ProgramaElegibleInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ProgramaElegibleContract.IInteractor get() {
        // The argument is resolved first and then passed on, so any exception from building the
        // interactor is thrown from this line.
        return provideProgramaElegibleInteractor(module, interactorProvider.get());
    }

    public static ActivityModule_ProvideProgramaElegibleInteractorFactory create(
            ActivityModule module, Provider<ProgramaElegibleInteractor> interactorProvider) {
        return new ActivityModule_ProvideProgramaElegibleInteractorFactory(module, interactorProvider);
    }

    public static ProgramaElegibleContract.IInteractor provideProgramaElegibleInteractor(
            ActivityModule instance, ProgramaElegibleInteractor interactor) {
        // Throws a NullPointerException with the message below when the module returns null, so
        // consumers can rely on a non-null interactor.
        return Preconditions.checkNotNull(
                instance.provideProgramaElegibleInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
