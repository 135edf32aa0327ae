/*
 * Pairs file and label ids with a free-form Gson JsonObject coordinate, whose shape is not
 * checked.
 */
package com.jalleren.intellimage.data.api.entities

import com.google.gson.JsonObject

data class MapPostCoordinate(
    val coordinate: JsonObject,
    val file: Int,
    val label: Int
)
