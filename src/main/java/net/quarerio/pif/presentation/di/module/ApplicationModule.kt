/*
 * Dagger module that provides the Application, that same object as an @ApplicationContext Context,
 * and a PreferencesHelper.
 */
package net.quarerio.pif.presentation.di.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides
import net.quarerio.pif.presentation.data.pref.AppPreferencesHelper
import net.quarerio.pif.presentation.data.pref.PreferencesHelper
import net.quarerio.pif.presentation.di.ApplicationContext

@Module
class ApplicationModule(var application: Application) {

    @Provides
    @ApplicationContext
    fun provideContext(): Context = application

    @Provides
    fun provideApplication(): Application = application

    /**
     * Anyone asking for PreferencesHelper receives an AppPreferencesHelper, whose reads and writes
     * go to the private "appPref" SharedPreferences file.
     */
    @Provides
    fun providePreferencesHelper(appPreferencesHelper: AppPreferencesHelper): PreferencesHelper = appPreferencesHelper
}
