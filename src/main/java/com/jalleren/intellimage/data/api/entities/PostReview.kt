/*
 * Pairs an id with an Int value; nothing here limits the value's range.
 */
package com.jalleren.intellimage.data.api.entities

data class PostReview(
    val id: Int,
    val value: Int
)
