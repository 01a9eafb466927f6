/*
 * Turns the concrete PifParejaInteractor into the PifParejaContract.IInteractor binding. get()
 * pulls an interactor from interactorProvider, passes it to the module's
 * providePifParejaInteractor, and returns what the module gives back after a null check. The
 * static create and providePifParejaInteractor let callers build the factory or apply the binding
 * directly without keeping a factory instance.
 */
package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract;
import net.quarerio.pif.presentation.ui.pareja.interactor.PifParejaInteractor;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidePifParejaInteractorFactory
        implements Provider<PifParejaContract.IInteractor> {
    private final ActivityModule module;

    /**
     * Supplies the concrete interactor; whether each call yields a new or a shared object is
     * decided by how this provider was built, not here.
     */
    private final Provider<PifParejaInteractor> interactorProvider;

    public ActivityModule_ProvidePifParejaInteractorFactory(
            ActivityModule module, Provider<PifParejaInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public PifParejaContract.IInteractor get() {
        // The dependency is resolved on every call, before the module method runs, so a failure
        // inside interactorProvider surfaces from get().
        return providePifParejaInteractor(module, interactorProvider.get());
    }

    public static ActivityModule_ProvidePifParejaInteractorFactory create(
            ActivityModule module, Provider<PifParejaInteractor> interactorProvider) {
        return new ActivityModule_ProvidePifParejaInteractorFactory(module, interactorProvider);
    }

    public static PifParejaContract.IInteractor providePifParejaInteractor(
            ActivityModule instance, PifParejaInteractor interactor) {
        // A null result from the module becomes a NullPointerException with the message below
        // instead of a null interactor.
        return Preconditions.checkNotNull(
                instance.providePifParejaInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
