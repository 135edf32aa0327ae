/*
 * Room entity for the locally stored user profile in table_name; Dao reads and updates it at id 1,
 * and DataBase registers it.
 */
package com.jalleren.intellimage.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id has no autoGenerate, so the default 0 is stored as given; the count columns default to 0 in
 * SQL, and the non-null token makes that column NOT NULL.
 */
@Entity(tableName = "table_name")
data class UserProfile(
    @PrimaryKey()
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "name")
    val name : String?,
    @ColumnInfo(name = "cardNumber")
    val cardNumber: String?,
    @ColumnInfo(name = "image")
    val image : String?,
    @ColumnInfo(name = "cellphone")
    val cellphone : String?,
    @ColumnInfo(name = "balance",defaultValue = "0")
    val balance : Int? = 0 ,
    @ColumnInfo(name = "files_count",defaultValue = "0")
    val files_count : Int? = 0 ,
    @ColumnInfo(name = "file_labels_count", defaultValue = "0")
    val file_labels_count : Int? = 0 ,
    @ColumnInfo(name = "verified_file_labels_count", defaultValue = "0")
    val verified_file_labels_count : Int? = 0 ,
    @ColumnInfo(name = "token")
    val token: String)
