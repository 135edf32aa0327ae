/*
 * Links a Coordinate to file and label ids, both given as Ints.
 */
package com.jalleren.intellimage.data.api.entities

data class PostFileLabel(
    val coordinate: Coordinate,
    val file: Int,
    val label: Int
)
