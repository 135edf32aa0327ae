package com.jalleren.intellimage.data.api.entities

/**
 * contains, indexOf and remove match items by data-class equality on all five fields.
 */
class ScanListTitles : ArrayList<ScanListItem>()
