package com.jalleren.intellimage.data.api.entities

/**
 * The corners of a map label as the server returns them, keyed x1, y1, lat1, lng1, x2, ...; no
 * code reads them.
 */
class MapCoordinate : HashMap<String, Any>()
