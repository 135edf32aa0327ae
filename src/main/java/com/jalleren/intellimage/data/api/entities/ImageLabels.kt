package com.jalleren.intellimage.data.api.entities

/**
 * contains, indexOf and remove compare items by data-class equality across all fields.
 */
class ImageLabels : ArrayList<ImageLabelsItem>()
