/*
 * Exposes PifSeleccionInteractor through the PifSeleccionContract.IInteractor interface. get()
 * draws the concrete interactor from interactorProvider, hands it to the module's
 * providePifSeleccionInteractor, and returns the result once it has been checked for null. The
 * static create builds a factory from a module and provider, and the static provide method applies
 * the same binding without a factory.
 */
package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract;
import net.quarerio.pif.presentation.ui.seleccion.interactor.PifSeleccionInteractor;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidePifSeleccionInteractorFactory
        implements Provider<PifSeleccionContract.IInteractor> {
    private final ActivityModule module;

    /**
     * Produces the concrete interactor each time get() runs; any scoping or caching is up to this
     * provider.
     */
    private final Provider<PifSeleccionInteractor> interactorProvider;

    public ActivityModule_ProvidePifSeleccionInteractorFactory(
            ActivityModule module, Provider<PifSeleccionInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public PifSeleccionContract.IInteractor get() {
        // Ordering matters: the interactor is resolved before the module method is called, because
        // that method takes it as its argument.
        return providePifSeleccionInteractor(module, interactorProvider.get());
    }

    public static ActivityModule_ProvidePifSeleccionInteractorFactory create(
            ActivityModule module, Provider<PifSeleccionInteractor> interactorProvider) {
        return new ActivityModule_ProvidePifSeleccionInteractorFactory(module, interactorProvider);
    }

    public static PifSeleccionContract.IInteractor providePifSeleccionInteractor(
            ActivityModule instance, PifSeleccionInteractor interactor) {
        // Rejects a null from the module with a NullPointerException using the message below, so
        // the interface binding is never null.
        return Preconditions.checkNotNull(
                instance.providePifSeleccionInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
