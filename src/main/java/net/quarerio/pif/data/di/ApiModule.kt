/*
 * Each provideApi call constructs a new AppApi bound to the stored application.
 */
package net.quarerio.pif.data.di

import android.app.Application

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.api.AppApi

class ApiModule(var application: Application) {
    fun provideApi(): Api {
        return AppApi(application)
    }
}
