/*
 * Fetches the user token from the repository in viewModelScope and publishes it through token.
 */
package com.jalleren.intellimage.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalleren.intellimage.data.api.Repository
import javax.inject.Inject
import kotlinx.coroutines.launch

class StreamActivityViewModel @Inject constructor(
    private val repository: Repository

) : ViewModel() {

    private val _token = MutableLiveData<String>()
    val token: LiveData<String>
        get() = _token

    fun getUserToken() {
        viewModelScope.launch {
            try {
                val token: String? = repository.getUserToken()

                // A null token is stored as a single space, so observers always receive a String.
                _token.value = token ?: " "
            } catch (e: Exception) {
                // On failure the exception is only printed, and token keeps its previous value.
                e.printStackTrace()
            }
        }
    }
}
