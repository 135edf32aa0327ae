/*
 * Room database holding the single user profile table, with its queries reached through dao().
 */
package com.jalleren.intellimage.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jalleren.intellimage.data.database.entities.UserProfile

/**
 * Any change to the entity's columns needs a higher version number.
 */
@Database(entities = [UserProfile::class], version = 2 , exportSchema = false)
abstract class DataBase : RoomDatabase(){
    abstract fun dao():Dao
}
