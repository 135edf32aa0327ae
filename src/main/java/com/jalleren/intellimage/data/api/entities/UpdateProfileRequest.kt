/*
 * Carries a new profile image, name and card number, all required strings.
 */
package com.jalleren.intellimage.data.api.entities

data class UpdateProfileRequest(
    val image: String,
    val name: String,
    val card_number: String,
)
