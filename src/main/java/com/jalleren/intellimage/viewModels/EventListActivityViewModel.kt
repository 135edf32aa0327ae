/*
 * Fetches a user token and then an event list through the repository, publishing each result
 * through LiveData. Each public method starts its own coroutine in viewModelScope, and getEvents
 * reads whatever token is stored when it runs. getUserToken must therefore have finished first, or
 * the header is built from a null value.
 */
package com.jalleren.intellimage.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalleren.intellimage.data.api.ApiException
import com.jalleren.intellimage.data.api.Repository
import com.jalleren.intellimage.data.api.Result
import com.jalleren.intellimage.data.api.SimpleResponse
import com.jalleren.intellimage.data.api.entities.Events

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

class EventListActivityViewModel @Inject constructor(private val repository: Repository):ViewModel() {
    private val _token: MutableLiveData<String> = MutableLiveData()
    private val _getEventLists: MutableLiveData<SimpleResponse<Events>> = MutableLiveData()


    val token: LiveData<String>
        get() = _token

    fun getUserToken(){
        //launching a new coroutine on main thread
        viewModelScope.launch {
            try {
                // A null token is stored as a single space, so observers of token never receive
                // null.
                _token.value=repository.getUserToken()?:" "
            } catch (e:Exception) {
                // On failure the token LiveData keeps its previous value and observers get nothing
                // new.
                e.printStackTrace()
            }
        }

    }



    val getEventsList: LiveData<SimpleResponse<Events>>
        get() = _getEventLists

    fun getEvents() {
        viewModelScope.launch {
            try {

                // With no token loaded yet, the string template produces "Bearer null".
                val response=repository.getEventList("Bearer ${_token.value}")
                // A null body throws here and is caught by the general handler below as a
                // NetworkError.
                _getEventLists.value= SimpleResponse(data= Result.Success(response.body!!))

            }catch(e:HttpException){
                // the error body can only be read once, so it is shared by both errors
                val code = e.code()
                val errorBody = e.response()?.errorBody()?.string()
                // The HttpException catch comes before the Exception catch, so HTTP failures get
                // their status code and error body.
                _getEventLists.value= SimpleResponse(data= Result.Error(ApiException.HttpError(code=code, errorBody=errorBody)), ApiException.HttpError(code, errorBody))

            }catch (e:Exception){
                // Any other exception, whether I/O or not, is reported as a NetworkError.
                _getEventLists.value= SimpleResponse(data= Result.Error(ApiException.NetworkError(e)), ApiException.NetworkError(e))

            }
        }
    }


}
