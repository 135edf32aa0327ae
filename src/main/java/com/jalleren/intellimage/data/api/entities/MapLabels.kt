package com.jalleren.intellimage.data.api.entities

/**
 * The element type is nullable, so null entries are allowed. indexOf, contains and remove accept
 * null and match null entries.
 */
class MapLabels : ArrayList<MapLabelsItem?>(){
    override fun remove(element: MapLabelsItem?): Boolean {
        return super.remove(element)
    }

    override fun indexOf(element: MapLabelsItem?): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: MapLabelsItem?): Int {
        return super.lastIndexOf(element)
    }

    override fun contains(element: MapLabelsItem?): Boolean {
        return super.contains(element)
    }

    override fun removeAt(index: Int): MapLabelsItem? {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
