/*
 * Root Dagger component built from ApplicationModule. It injects BaseActivity, and its provision
 * methods are the bindings a dependent ActivityComponent can use.
 */
package net.quarerio.pif.presentation.di.component

import android.app.Application
import android.content.Context

import dagger.Component
import net.quarerio.pif.data.api.Api
import net.quarerio.pif.presentation.di.ApplicationContext
import net.quarerio.pif.presentation.di.module.ApplicationModule
import net.quarerio.pif.presentation.ui.base.BaseActivity

@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {

    fun inject(baseActivity: BaseActivity)

    /**
     * The qualifier must match ApplicationModule.provideContext so the application Context is
     * picked, not an activity one.
     */
    @ApplicationContext
    fun context(): Context

    fun application(): Application

    fun getApi(): Api

}
