/*
 * Pairs a file id with an Int value; nothing here checks the value's range.
 */
package com.jalleren.intellimage.data.api.entities

data class PostReportBody(
    val file: Int,
    val value: Int
)
