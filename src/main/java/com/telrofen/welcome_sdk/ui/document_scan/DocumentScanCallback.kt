/*
 * Contract for the three actions a document scan sheet reports.
 */
package com.telrofen.welcome_sdk.ui.document_scan

interface DocumentScanCallback {
    fun onCancel()

    fun onRetake()

    fun onConfirm()
}
