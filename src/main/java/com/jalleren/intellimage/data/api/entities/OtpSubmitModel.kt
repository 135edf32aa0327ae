/*
 * Pairs a token string with a UserProfile in one value.
 */
package com.jalleren.intellimage.data.api.entities

data class OtpSubmitModel(
    val token: String,
    val user: UserProfile
)
