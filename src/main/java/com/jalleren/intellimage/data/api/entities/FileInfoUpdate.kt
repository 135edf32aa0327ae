/*
 * Pairs nullable description and location strings with an integer file value.
 */
package com.jalleren.intellimage.data.api.entities

data class FileInfoUpdate(
    val description: String?,
    val location: String?,
    val file: Int
)
