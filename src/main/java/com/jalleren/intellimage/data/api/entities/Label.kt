/*
 * A label's record; implementing java.io.Serializable lets it pass through Java object
 * serialization, unlike ImageLabelsItem.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class Label(
    val category_id: Int,
    val created_at: String,
    val description: Any,
    val id: Int,
    val name: String,
    val translate: String,
    val updated_at: String,
    val user_id: Int
) : Serializable
