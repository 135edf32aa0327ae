/*
 * Unlike PostReportBody, it holds file_id and value as Strings rather than Ints.
 */
package com.jalleren.intellimage.data.api.entities

data class ReportResponse(
    val created_at: String,
    val file_id: String,
    val id: Int,
    val updated_at: String,
    val user_id: Int,
    val value: String
)
