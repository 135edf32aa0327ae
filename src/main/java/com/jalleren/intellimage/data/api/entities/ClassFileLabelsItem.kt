/*
 * Holds one label entry with its Coordinate and Label; status is typed Any, so callers must check
 * its type.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class ClassFileLabelsItem(
    val coordinate: Coordinate,
    val created_at: String,
    val file_id: Int,
    val id: Int,
    val label: Label,
    val label_id: Int,
    val status: Any,
    val updated_at: String,
    val user_id: Int
) : Serializable
