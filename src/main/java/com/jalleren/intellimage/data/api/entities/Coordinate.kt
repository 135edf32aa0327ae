/*
 * Eight integers, four x and four y values, stored as one Serializable value.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class Coordinate(
    val x1: Int,
    val x2: Int,
    val x3: Int,
    val x4: Int,
    val y1: Int,
    val y2: Int,
    val y3: Int,
    val y4: Int
) : Serializable
