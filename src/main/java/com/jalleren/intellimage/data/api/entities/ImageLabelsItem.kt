/*
 * One image-label record linking a file, a Label and a Coordinate; equality includes both nested
 * objects.
 */
package com.jalleren.intellimage.data.api.entities

data class ImageLabelsItem(
    val coordinate: Coordinate,
    val created_at: String,
    val file_id: Int,
    val id: Int,
    val label: Label,
    val label_id: Int,
    val status: Any,
    val updated_at: String,
    val user_id: Int
)
