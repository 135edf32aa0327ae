/*
 * Hilt bindings for local storage: one Room database per process, created on first request, and a
 * Dao read from that database each time one is injected.
 */
package com.jalleren.intellimage.di

import android.content.Context
import androidx.room.Room
import com.jalleren.intellimage.data.database.Dao
import com.jalleren.intellimage.data.database.DataBase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Name of the database file; a different name opens a different, empty database and leaves
     * data under the old name unread.
     */
    private const val DATABASE_NAME = "intellimage_database"

    /**
     * One Room database for the whole app; every Dao and Repository shares it.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): DataBase {
        return Room.databaseBuilder(context, DataBase::class.java, DATABASE_NAME).build()
    }

    /**
     * Unscoped, so each injection calls dao() again on the one shared database.
     */
    @Provides
    fun userDao(database: DataBase): Dao {
        return database.dao()
    }
}
