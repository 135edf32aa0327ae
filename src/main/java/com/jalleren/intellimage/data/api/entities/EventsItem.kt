/*
 * Holds one event's text fields and integer id; Serializable for Java object serialization.
 */
package com.jalleren.intellimage.data.api.entities

import java.io.Serializable

data class EventsItem(
    val begin_time: String,
    val expire_time: String,
    val id: Int,
    val image: String,
    val name: String,
    val rules: String,
    val url: String
): Serializable
