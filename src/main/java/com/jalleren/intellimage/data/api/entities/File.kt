/*
 * Holds one file record of integer ids, a type code and text fields; it is Serializable, and
 * event_id is typed Any, so readers must check its runtime type.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class File(
    val created_at: String,
    val description: String,
    val event_id: Any,
    val extension: String,
    val id: Int,
    val path: String,
    val scan_id: Int,
    val storage: String,
    val type: Int,
    val updated_at: String,
    val url: String,
    val user_id: Int
): Serializable
