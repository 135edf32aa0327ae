/*
 * Holds one labelled map coordinate on a file, with its label, user ids, string timestamps and an
 * untyped status.
 */
package com.jalleren.intellimage.data.api.entities

data class MapLabelsItem(
    val coordinate: MapCoordinate,
    val created_at: String,
    val file_id: Int,
    val id: Int,
    val label: Label,
    val label_id: Int,
    val status: Any,
    val updated_at: String,
    val user_id: Int,
    val file: File
)
