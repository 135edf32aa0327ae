/*
 * Loads a user token and then a classes index from the injected Repository, each in a
 * viewModelScope coroutine, and exposes both as read-only LiveData for observers. getClassesIndex
 * reads the token's current value to build its Bearer header, so getUserToken must have finished
 * first. Failures of the index request are posted as error SimpleResponse values rather than
 * thrown.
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
import com.jalleren.intellimage.data.api.entities.ClassesIndex

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

class DataSetsActivityViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {
    private val _token = MutableLiveData<String>()
    val token: LiveData<String>
        get() = _token

    /**Fetch UserToken for Auth api requests*/
    fun getUserToken(){
        viewModelScope.launch {
            try {
                // A null token from the repository becomes a single space, so observers always
                // receive a string.
                _token.value = repository.getUserToken() ?: " "
            } catch (exception:Exception) {
                // A failed fetch is only printed, and the token keeps any earlier value.
                exception.printStackTrace()
            }
        }
    }


    /**Obtain Classes object meta data*/
    private val _getClassesIndex: MutableLiveData<SimpleResponse<ClassesIndex>> =  MutableLiveData()
    val getClassesIndex: LiveData<SimpleResponse<ClassesIndex>>
        get() = _getClassesIndex

    fun getClassesIndex() {
        viewModelScope.launch {
            try {
                // If no token was ever posted, this builds "Bearer null".
                val bearerToken = "Bearer ${_token.value}"
                val classesIndex = repository.getClassesIndex(bearerToken)
                // A null body makes body!! throw, which the generic catch below posts as a
                // NetworkError.
                _getClassesIndex.value = SimpleResponse(data = Result.Success(classesIndex.body!!), exception = null)
            }catch (e:HttpException){
                val code = e.code()
                // The error body can only be read once
                val errorBody = e.response()?.errorBody()?.string()
                // Both fields carry the same HTTP code and error text, so observers can read
                // either one.
                _getClassesIndex.value = SimpleResponse(
                    exception = ApiException.HttpError(code, errorBody),
                    data = Result.Error(ApiException.HttpError(code, errorBody))
                )
            } catch (e:Exception){
                // Handle network errors or other unexpected errors
                _getClassesIndex.value = SimpleResponse(
                    exception = ApiException.NetworkError(e),
                    data = Result.Error(ApiException.NetworkError(e))
                )
            }
        }
    }


}
