/*
 * Qualifier for the application-wide Context, used on provider functions and parameters.
 */
package net.quarerio.pif.presentation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class ApplicationContext
