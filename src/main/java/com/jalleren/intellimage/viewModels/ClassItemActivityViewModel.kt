/*
 * Loads the files of one class with the user's token and publishes the result as LiveData.
 * getUserToken has to complete first, since getClassesItem builds its Bearer header from the token
 * value present at call time. The outcome is wrapped as a success, an HTTP error or another
 * failure.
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
import com.jalleren.intellimage.data.api.entities.ClassesFiles
import kotlinx.coroutines.launch
import retrofit2.HttpException
import javax.inject.Inject

class ClassItemActivityViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {

    private val _token = MutableLiveData<String>()
    val token: LiveData<String> get() = _token

    fun getUserToken() {
        viewModelScope.launch {
            try {
                val token = repository.getUserToken()
                // Null becomes a single space so the observer still fires.
                _token.value = token ?: " "
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val _getClassesItem = MutableLiveData<SimpleResponse<ClassesFiles>>()
    val getClassesItem: LiveData<SimpleResponse<ClassesFiles>> get() = _getClassesItem

    fun getClassesItem(classId: Int) {
        viewModelScope.launch {
            try {
                val response = repository.getClassesFiles("Bearer ${_token.value}", classId)
                // A null body throws at the !! and lands in the generic Exception branch as a
                // NetworkError.
                _getClassesItem.value = SimpleResponse(Result.Success(response.body!!), null)

            } catch (e: HttpException) {
                // HTTP failures keep the status code and the error body text, repeated in the
                // Result and the second field.
                val statusCode = e.code()
                val message = e.response()?.errorBody()?.string()
                _getClassesItem.value = SimpleResponse(
                    Result.Error(
                        ApiException.HttpError(statusCode, message)
                    ), ApiException.HttpError(statusCode, message)
                )
            } catch (e: Exception) {
                // Any other failure, including I/O errors, is wrapped as a NetworkError.
                _getClassesItem.value = SimpleResponse(
                    Result.Error(
                        ApiException.NetworkError(e)
                    ), ApiException.NetworkError(e)
                )
            }
        }
    }
}
