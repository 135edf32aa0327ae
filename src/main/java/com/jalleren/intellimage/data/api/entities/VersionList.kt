package com.jalleren.intellimage.data.api.entities

import java.util.ArrayList

/**
 * Every override below only calls the ArrayList version, so this class behaves exactly like an
 * ArrayList<VersionListItem>.
 */
class VersionList : ArrayList<VersionListItem>(){
    override fun contains(element: VersionListItem): Boolean {
        return super.contains(element)
    }

    override fun removeAt(index: Int): VersionListItem {
        return super.removeAt(index)
    }

    override fun remove(element: VersionListItem): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: VersionListItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: VersionListItem): Int {
        return super.lastIndexOf(element)
    }

}
