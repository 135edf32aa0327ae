/*
 * Describes a labelled coordinate with its ids and string timestamps; its coordinate uses the
 * Coordinatee type, not Coordinate.
 */
package com.jalleren.intellimage.data.api.entities

data class PostFileLabelResponse(
    val coordinate: Coordinatee,
    val created_at: String,
    val file_id: Int,
    val id: Int,
    val label_id: Int,
    val updated_at: String
)
