/*
 * A list type holding ClassesFilesItem entries, adding no members of its own.
 */
package com.jalleren.intellimage.data.api.entities

class ClassesFiles : ArrayList<ClassesFilesItem>()
