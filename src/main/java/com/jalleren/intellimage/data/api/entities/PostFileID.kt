package com.jalleren.intellimage.data.api.entities

/**
 * Body of files/info: the file id, sent as text.
 */
data class PostFileID(
    val file: String
)
