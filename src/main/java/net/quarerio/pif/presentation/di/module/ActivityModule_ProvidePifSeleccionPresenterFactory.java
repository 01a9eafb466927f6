/*
 * Makes PifSeleccionPresenter, parameterised on PifSeleccionContract.IView, injectable as the
 * contract's IPresenter. get() fetches the concrete presenter from presenterProvider, passes it to
 * the module's providePifSeleccionPresenter, and returns the module's answer after a null check.
 * Both create and the static provide method repeat this path for callers that hold only a module
 * and a provider or a ready presenter.
 */
package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract;
import net.quarerio.pif.presentation.ui.seleccion.presenter.PifSeleccionPresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidePifSeleccionPresenterFactory
        implements Provider<PifSeleccionContract.IPresenter<PifSeleccionContract.IView>> {
    private final ActivityModule module;

    /**
     * Source of presenters bound to IView; the same view type must appear on the binding and on
     * this provider for the types to line up.
     */
    private final Provider<PifSeleccionPresenter<PifSeleccionContract.IView>> presenterProvider;

    public ActivityModule_ProvidePifSeleccionPresenterFactory(
            ActivityModule module, Provider<PifSeleccionPresenter<PifSeleccionContract.IView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public PifSeleccionContract.IPresenter<PifSeleccionContract.IView> get() {
        // The presenter is fetched on each call and only then passed to the module, so no
        // presenter is held between calls by this factory.
        return providePifSeleccionPresenter(module, presenterProvider.get());
    }

    public static ActivityModule_ProvidePifSeleccionPresenterFactory create(
            ActivityModule module, Provider<PifSeleccionPresenter<PifSeleccionContract.IView>> presenterProvider) {
        return new ActivityModule_ProvidePifSeleccionPresenterFactory(module, presenterProvider);
    }

    public static PifSeleccionContract.IPresenter<PifSeleccionContract.IView> providePifSeleccionPresenter(
            ActivityModule instance, PifSeleccionPresenter<PifSeleccionContract.IView> presenter) {
        // A null from the module fails here as a NullPointerException carrying the message below,
        // rather than reaching the view.
        return Preconditions.checkNotNull(
                instance.providePifSeleccionPresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
