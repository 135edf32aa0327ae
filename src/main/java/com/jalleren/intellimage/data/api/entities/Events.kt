/*
 * Names a list of EventsItem, usable wherever an ArrayList is expected.
 */
package com.jalleren.intellimage.data.api.entities

class Events : ArrayList<EventsItem>()
