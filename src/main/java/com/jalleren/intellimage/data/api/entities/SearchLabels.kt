package com.jalleren.intellimage.data.api.entities

/**
 * Elements are nullable, so the list may hold nulls. contains(null), indexOf(null) and
 * remove(null) are valid calls, and each override only forwards to ArrayList.
 */
class SearchLabels : ArrayList<SearchLabelsItem?>(){
    override fun contains(element: SearchLabelsItem?): Boolean {
        return super.contains(element)
    }
    override fun indexOf(element: SearchLabelsItem?): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: SearchLabelsItem?): Int {
        return super.lastIndexOf(element)
    }
    override fun remove(element: SearchLabelsItem?): Boolean {
        return super.remove(element)
    }
    override fun removeAt(index: Int): SearchLabelsItem? {
        return super.removeAt(index)
    }
    override val size: Int
        get() = super.size

}
