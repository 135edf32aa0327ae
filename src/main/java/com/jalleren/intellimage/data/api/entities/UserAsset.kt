package com.jalleren.intellimage.data.api.entities

/**
 * Lookups and remove compare items by data-class equality across every field.
 */
class UserAsset : ArrayList<UserAssetsItem>()
