/*
 * Dagger module that supplies the current activity, both as a plain Activity and as an
 * @ActivityContext Context. It also binds each screen's contract interfaces to concrete presenters
 * and interactors. The binding methods just return their argument: Dagger obtains the concrete
 * instance from its own binding and hands it out under the interface type. With @PerActivity, one
 * instance of each is kept per ActivityComponent, so fragments injected from the same component
 * share one presenter.
 */
package net.quarerio.pif.presentation.di.module

import android.app.Activity
import android.content.Context

import dagger.Module
import dagger.Provides
import net.quarerio.pif.presentation.di.ActivityContext
import net.quarerio.pif.presentation.di.PerActivity
import net.quarerio.pif.presentation.ui.pareja.contract.PifParejaContract
import net.quarerio.pif.presentation.ui.pareja.interactor.PifParejaInteractor
import net.quarerio.pif.presentation.ui.pareja.presenter.PifParejaPresenter
import net.quarerio.pif.presentation.ui.programaElegible.contract.ProgramaElegibleContract
import net.quarerio.pif.presentation.ui.programaElegible.interactor.ProgramaElegibleInteractor
import net.quarerio.pif.presentation.ui.programaElegible.presenter.ProgramaElegiblePresenter
import net.quarerio.pif.presentation.ui.seleccion.contract.PifSeleccionContract
import net.quarerio.pif.presentation.ui.seleccion.interactor.PifSeleccionInteractor
import net.quarerio.pif.presentation.ui.seleccion.presenter.PifSeleccionPresenter

@Module
class ActivityModule(var activity: Activity) {

    @Provides
    @ActivityContext
    fun provideContext(): Context = activity

    @Provides
    fun provideActivity(): Activity = activity

    /**
     * Generic types are exact keys for Dagger, so a fragment must request
     * IPresenter<PifSeleccionContract.IView> precisely or no binding is found.
     */
    @Provides
    @PerActivity
    fun providePifSeleccionPresenter(presenter: PifSeleccionPresenter<PifSeleccionContract.IView>): PifSeleccionContract.IPresenter<PifSeleccionContract.IView> {
        return presenter
    }

    @Provides
    @PerActivity
    fun providePifParejaPresenter(presenter: PifParejaPresenter<PifParejaContract.IView>): PifParejaContract.IPresenter<PifParejaContract.IView> {
        return presenter
    }

    @Provides
    @PerActivity
    fun provideProgramaElegiblePresenter(presenter: ProgramaElegiblePresenter<ProgramaElegibleContract.IView>): ProgramaElegibleContract.IPresenter<ProgramaElegibleContract.IView> {
        return presenter
    }

    /**
     * Anything that requests PifSeleccionContract.IInteractor receives the single
     * PifSeleccionInteractor held by this component.
     */
    @Provides
    @PerActivity
    fun providePifSeleccionInteractor(interactor: PifSeleccionInteractor): PifSeleccionContract.IInteractor {
        return interactor
    }

    @Provides
    @PerActivity
    fun providePifParejaInteractor(interactor: PifParejaInteractor): PifParejaContract.IInteractor {
        return interactor
    }

    @Provides
    @PerActivity
    fun provideProgramaElegibleInteractor(interactor: ProgramaElegibleInteractor): ProgramaElegibleContract.IInteractor {
        return interactor
    }

}
