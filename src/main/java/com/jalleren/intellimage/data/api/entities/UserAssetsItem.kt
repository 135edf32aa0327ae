/*
 * Holds one user asset; scan_id and event_id default to null unless passed to the constructor.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class UserAssetsItem(
    val created_at: String,
    val description: String,
    val id: Int,
    val scan_id: Int?=null,
    val event_id: Int?=null,
    val path: String,
    val url: String

):Serializable
