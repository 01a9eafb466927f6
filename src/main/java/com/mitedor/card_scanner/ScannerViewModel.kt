/*
 * Holds the two LiveData values the scanner activity observes and hands to its frame analyzer: the
 * scanned card, and overlay margin percentages that start at (10, 65).
 */
package com.mitedor.card_scanner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ScannerViewModel(application: Application) : AndroidViewModel(application) {
    val cardResult = MutableLiveData<LiverpoolMemberCard>()
    val overlayBounds = MutableLiveData<Pair<Int, Int>>()

    init {
        overlayBounds.value = Pair(10, 65)
    }
}
