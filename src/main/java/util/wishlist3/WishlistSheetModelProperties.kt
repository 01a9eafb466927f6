package util.wishlist3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import util.wishlist6.CreateOrRenameListViewModel

// The create/rename sheet reads its model's results as properties; the model exposes them through
// getters.
val CreateOrRenameListViewModel.nameData: MutableLiveData<String> get() = getNameData()
val CreateOrRenameListViewModel.created: MutableLiveData<Boolean> get() = getCreated()
val CreateOrRenameListViewModel.message: LiveData<String> get() = getMessage()
