/*
 * Holds a Repository for a screen's ViewModel, but defines no state or calls of its own.
 */
package com.jalleren.intellimage.viewModels

import androidx.lifecycle.ViewModel
import com.jalleren.intellimage.data.api.Repository
import javax.inject.Inject

class ModelsActivityViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {





}
