/*
 * Holds one label record; description is typed Any, so it accepts any non-null value.
 */
package com.jalleren.intellimage.data.api.entities

data class SearchLabelsItem(
    val category_id: Int,
    val created_at: String,
    val description: Any,
    val id: Int,
    val name: String,
    val translate: String,
    val updated_at: String,
    val user_id: Int
)
