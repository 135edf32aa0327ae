package com.jalleren.intellimage.data.api.entities

/**
 * Each override only forwards to ArrayList. contains, indexOf and remove compare items by
 * data-class equality across all fields.
 */
class ImageLabels : ArrayList<ImageLabelsItem>(){
    override fun remove(element: ImageLabelsItem): Boolean {
        return super.remove(element)
    }

    override fun indexOf(element: ImageLabelsItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ImageLabelsItem): Int {
        return super.lastIndexOf(element)
    }

    override fun contains(element: ImageLabelsItem): Boolean {
        return super.contains(element)
    }

    override fun removeAt(index: Int): ImageLabelsItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
