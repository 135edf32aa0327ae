/*
 * Holds an integer own value with nullable description and location strings.
 */
package com.jalleren.intellimage.data.api.entities

data class FileInfo(
        val own: Int,
        val description: String?,
        val location: String?
)
