package com.jalleren.intellimage.data.api.entities

/**
 * Elements are nullable, so the list may hold nulls. contains(null), indexOf(null) and
 * remove(null) are valid calls.
 */
class SearchLabels : ArrayList<SearchLabelsItem?>()
