/*
 * Sends wishlist create and rename requests to AtgRepository on the IO dispatcher, passing itself
 * as the response listener. The listener callbacks turn results into LiveData: created for the
 * creation outcome, nameData for the new name and message for error text. Values are set with
 * setValue, which LiveData allows only on the main thread.
 */
package util.wishlist6

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListResponseDto
import util.navigation2.AtgRepository
import util.network.AtgAdapterClient.ResponseListener
import util.network.ApiClient.Endpoint

class CreateOrRenameListViewModel(application: Application) : AndroidViewModel(application), ResponseListener {
    private val created = MutableLiveData<Boolean>()
    private val message = MutableLiveData<String>()
    /**
     * JvmName gives the generated getter another JVM name, so it does not clash with getNameData()
     * below.
     */
    @get:JvmName("nameDataHolder") private val nameData by lazy { MutableLiveData<String>() }

    private val repository: AtgRepository
        get() = AtgRepository.getInstance()

    fun createWishlist(newWishlistName: String){
        viewModelScope.launch(Dispatchers.IO) {
            // The view model is the listener, so the result arrives in onSuccessResponse or
            // onErrorResponse.
            repository.createWishlist(newWishlistName, this@CreateOrRenameListViewModel)
        }
    }

    fun getCreated(): MutableLiveData<Boolean> = created

    fun getNameData(): MutableLiveData<String> = nameData

    fun getMessage(): LiveData<String> = message

    fun renameWishlist(name: String, wishlistId: String){
        viewModelScope.launch(Dispatchers.IO) {
            // The repository takes the id first and the new name second, the reverse of this
            // method.
            repository.renameWishlist(wishlistId, name, this@CreateOrRenameListViewModel)
        }
    }

    override fun onErrorResponse(endpoint: Endpoint?, dto: AtgAdapterDto?) {
        // An error with a null endpoint or dto is dropped and updates no LiveData.
        if(endpoint!=null && dto!=null) {
            when (endpoint) {
                Endpoint.CreateWishlist -> {
                    // Create failure sets the message before posting false, so observers of
                    // created can read it.
                    message.value = dto.status.errorDescription
                    created.value = false
                }
                Endpoint.RenameWishlist -> {
                    // An empty name is set on failure, so nameData observers are told about it as
                    // well as message observers.
                    nameData.value = ""
                    message.value = dto.status.errorDescription
                }
                else -> {
                    message.value= dto.status.errorDescription
                }
            }
        }
    }

    override fun onSuccessResponse(endpoint: Endpoint?, dto: AtgAdapterDto?) {
        when(endpoint){
            Endpoint.CreateWishlist ->{
                created.value = true
            }
            Endpoint.RenameWishlist->{
                // Unchecked cast, so a rename success whose dto is not a WishListResponseDto
                // throws ClassCastException.
                val data = dto as WishListResponseDto
                nameData.value = data.wishlistName
            }
            else->{}
        }
    }
}
