/*
 * Interactor contract that adds nothing beyond the create and destroy lifecycle.
 */
package net.quarerio.pif.presentation.ui.base

interface IBaseInteractor: BaseCoroutineScope {
}
