package com.jalleren.intellimage.data.api.entities

/**
 * These overrides only forward to ArrayList, so behaviour is unchanged. contains, indexOf and
 * remove match items by data-class equality on all five fields.
 */
class ScanListTitles : ArrayList<ScanListItem>(){
    override fun contains(element: ScanListItem): Boolean {
        return super.contains(element)
    }
    override fun indexOf(element: ScanListItem): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: ScanListItem): Int {
        return super.lastIndexOf(element)
    }
    override fun remove(element: ScanListItem): Boolean {
        return super.remove(element)
    }
    override fun removeAt(index: Int): ScanListItem {
        return super.removeAt(index)
    }
    override val size: Int
        get() = super.size

}
