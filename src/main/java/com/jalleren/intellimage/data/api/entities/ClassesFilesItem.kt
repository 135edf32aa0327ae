/*
 * Like ClassFileLabelsItem, but also embeds the File object itself and types status as Int.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class ClassesFilesItem(
    val coordinate: Coordinate,
    val created_at: String,
    val file: File,
    val file_id: Int,
    val id: Int,
    val label: Label,
    val label_id: Int,
    val status: Int,
    val updated_at: String,
    val user_id: Int
) : Serializable
