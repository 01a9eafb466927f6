/*
 * Binds PifParejaPresenter, typed to PifParejaContract.IView, as the contract's IPresenter. get()
 * obtains the concrete presenter from presenterProvider, lets the module's
 * providePifParejaPresenter map it to the interface type, and rejects a null return. The
 * presenter's view type parameter stays IView throughout, so the provider passed in must produce
 * presenters for that exact view type.
 */
package net.quarerio.pif.presentation.di.module;

import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract;
import net.quarerio.pif.presentation.ui.pareja.presenter.PifParejaPresenter;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidePifParejaPresenterFactory
        implements Provider<PifParejaContract.IPresenter<PifParejaContract.IView>> {
    private final ActivityModule module;

    /**
     * Concrete presenter source; its generic argument must match IView or the constructor call
     * does not compile.
     */
    private final Provider<PifParejaPresenter<PifParejaContract.IView>> presenterProvider;

    public ActivityModule_ProvidePifParejaPresenterFactory(
            ActivityModule module, Provider<PifParejaPresenter<PifParejaContract.IView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public PifParejaContract.IPresenter<PifParejaContract.IView> get() {
        // Each get() asks presenterProvider first, then the module, so the module always receives
        // an already built presenter.
        return providePifParejaPresenter(module, presenterProvider.get());
    }

    public static ActivityModule_ProvidePifParejaPresenterFactory create(
            ActivityModule module, Provider<PifParejaPresenter<PifParejaContract.IView>> presenterProvider) {
        return new ActivityModule_ProvidePifParejaPresenterFactory(module, presenterProvider);
    }

    public static PifParejaContract.IPresenter<PifParejaContract.IView> providePifParejaPresenter(
            ActivityModule instance, PifParejaPresenter<PifParejaContract.IView> presenter) {
        // checkNotNull throws a NullPointerException with the message below if the module returns
        // null, so injection sites never receive a null presenter.
        return Preconditions.checkNotNull(
                instance.providePifParejaPresenter(presenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
