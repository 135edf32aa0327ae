/*
 * Pairs a string value with its file label, record and user ids.
 */
package com.jalleren.intellimage.data.api.entities

data class TokenReviewResponse(
    val created_at: String,
    val file_label_id: Int,
    val id: Int,
    val updated_at: String,
    val user_id: Int,
    val value: String
)
