/*
 * Holds four x and four y integers as one value-compared data record.
 */
package com.jalleren.intellimage.data.api.entities

data class Coordinatee(
        val x1: Int,
        val x2: Int,
        val x3: Int,
        val x4: Int,
        val y1: Int,
        val y2: Int,
        val y3: Int,
        val y4: Int
)
