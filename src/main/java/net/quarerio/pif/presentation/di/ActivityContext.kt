/*
 * Qualifier marking a Context binding as the activity's, kept at runtime.
 */
package net.quarerio.pif.presentation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
