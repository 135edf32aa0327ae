package com.jalleren.intellimage.data.api.entities

/**
 * Each override just calls ArrayList, so behaviour is identical. Lookups and remove compare items
 * by data-class equality across every field.
 */
class UserAsset : ArrayList<UserAssetsItem>(){
    override fun contains(element: UserAssetsItem): Boolean {
        return super.contains(element)
    }
    override fun indexOf(element: UserAssetsItem): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: UserAssetsItem): Int {
        return super.lastIndexOf(element)
    }
    override fun remove(element: UserAssetsItem): Boolean {
        return super.remove(element)
    }
    override fun removeAt(index: Int): UserAssetsItem {
        return super.removeAt(index)
    }
    override val size: Int
        get() = super.size

}
