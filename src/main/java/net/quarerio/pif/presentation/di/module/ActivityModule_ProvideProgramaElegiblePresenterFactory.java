/*
 * Binds ProgramaElegiblePresenter, typed to ProgramaElegibleContract.IView, as the contract's
 * IPresenter. get() takes a presenter from presenterProvider, passes it through the module's
 * provideProgramaElegiblePresenter, and returns the result once checked for null. The static
 * create and provide methods give the same binding to callers that already have the module and
 * provider or the presenter itself. Nothing is cached here, so every get() repeats the whole path.
 */
package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract;
import net.quarerio.pif.presentation.ui.programaElegible.presenter.ProgramaElegiblePresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideProgramaElegiblePresenterFactory
        implements Provider<ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView>> {
    private final ActivityModule module;

    /**
     * Supplies concrete presenters whose view type is ProgramaElegibleContract.IView, matching the
     * type this factory returns.
     */
    private final Provider<ProgramaElegiblePresenter<ProgramaElegibleContract.IView>> presenterProvider;

    public ActivityModule_ProvideProgramaElegiblePresenterFactory(
            ActivityModule module, Provider<ProgramaElegiblePresenter<ProgramaElegibleContract.IView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView> get() {
        // The concrete presenter is obtained before the module is consulted, since the module
        // method needs it as input.
        return provideProgramaElegiblePresenter(module, presenterProvider.get());
    }

    public static ActivityModule_ProvideProgramaElegiblePresenterFactory create(
            ActivityModule module, Provider<ProgramaElegiblePresenter<ProgramaElegibleContract.IView>> presenterProvider) {
        return new ActivityModule_ProvideProgramaElegiblePresenterFactory(module, presenterProvider);
    }

    public static ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView> provideProgramaElegiblePresenter(
            ActivityModule instance, ProgramaElegiblePresenter<ProgramaElegibleContract.IView> presenter) {
        // If the module returns null, a NullPointerException with the message below is thrown, so
        // no caller receives a null presenter.
        return Preconditions.checkNotNull(
                instance.provideProgramaElegiblePresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
