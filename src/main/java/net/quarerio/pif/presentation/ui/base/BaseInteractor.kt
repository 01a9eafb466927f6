/*
 * Interactor base combining InteractorScope's IO coroutine job with the interactor interface.
 */
package net.quarerio.pif.presentation.ui.base

open class BaseInteractor: InteractorScope(), IBaseInteractor
