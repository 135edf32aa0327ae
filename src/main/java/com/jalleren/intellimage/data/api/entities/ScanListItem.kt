/*
 * Holds one scan entry; Serializable lets Java serialization write all five fields.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class ScanListItem(
    val expire_date: String,
    val id: Int,
    val image: String,
    val name: String,
    val rules : String
):Serializable
