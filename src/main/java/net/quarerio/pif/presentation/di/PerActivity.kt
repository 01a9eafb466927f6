/*
 * Scope that keeps one shared instance per ActivityComponent.
 */
package net.quarerio.pif.presentation.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
