/*
 * Holds a single expires_after value, kept as text rather than a parsed time.
 */
package com.jalleren.intellimage.data.api.entities

data class OtpRequestModel(
    val expires_after: String
)
