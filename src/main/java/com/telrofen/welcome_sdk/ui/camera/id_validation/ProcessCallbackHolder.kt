/*
 * Wraps one IdProcessCallback, fixed at construction; it has no behavior of its own.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation

internal class ProcessCallbackHolder(
    val callback: IdProcessCallback
)
