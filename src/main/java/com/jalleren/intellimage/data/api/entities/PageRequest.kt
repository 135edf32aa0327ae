/*
 * Wraps a single page number as an Int; no range is enforced here.
 */
package com.jalleren.intellimage.data.api.entities

data class PageRequest(
    val page: Int
)
