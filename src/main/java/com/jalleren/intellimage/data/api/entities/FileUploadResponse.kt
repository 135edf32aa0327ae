/*
 * Holds an uploaded file's record as a data class; equality and copy cover all twelve fields,
 * Any-typed ones included.
 */
package com.jalleren.intellimage.data.api.entities

data class FileUploadResponse(
    val created_at: String,
    val description: String,
    val event_id: Any,
    val extension: String,
    val id: Int,
    val path: String,
    val scan_id: Any,
    val storage: String,
    val type: Int,
    val updated_at: String,
    val url: String,
    val user_id: Int
)
