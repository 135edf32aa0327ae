/*
 * Describes one published version entry, whose items VersionList collects; force is stored as an
 * Int.
 */
package com.jalleren.intellimage.data.api.entities

data class VersionListItem(
    val created_at: String,
    val description: String,
    val id: Int,
    val type: Int,
    val updated_at: String,
    val user_id: Int,
    val version: String,
    val force: Int
)
