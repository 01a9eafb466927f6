/*
 * Wraps one IdTypeListener, fixed at construction; it has no behavior of its own.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation

internal class ListenerHolder(
    val listener: IdTypeListener
)
