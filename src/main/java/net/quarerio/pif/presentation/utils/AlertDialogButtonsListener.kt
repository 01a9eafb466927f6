package net.quarerio.pif.presentation.utils

interface AlertDialogButtonsListener {
    fun onConfirmClickListener()

    fun onCancelClickListener()
}
