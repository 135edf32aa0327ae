/*
 * A mutable list of MapLabelsItem entries whose elements may be null.
 */
package com.jalleren.intellimage.data.api.entities

class MapLabels : ArrayList<MapLabelsItem?>()
