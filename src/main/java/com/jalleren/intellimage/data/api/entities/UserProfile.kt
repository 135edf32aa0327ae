/*
 * Holds a user's balance, card number, cellphone, name, image, and file and label counts.
 */
package com.jalleren.intellimage.data.api.entities

data class UserProfile(
    val balance: Int,
    val card_number: String,
    val cellphone: String,
    val file_labels_count: Int,
    val files_count: Int,
    val image: String,
    val name: String,
    val verified_file_labels_count: Int
)
