/*
 * Summarises one class: its name, image string, and counts of files, labels and verified labels.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class ClassesIndexItem(
    val files_count: Int,
    val id: Int,
    val image: String,
    val labels_count: Int,
    val name: String,
    val verified_labels_count: Int
) : Serializable
