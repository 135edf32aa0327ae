/*
 * A list type holding ClassFileLabelsItem entries, adding no members of its own.
 */
package com.jalleren.intellimage.data.api.entities

class ClassFileLabels : ArrayList<ClassFileLabelsItem>()
