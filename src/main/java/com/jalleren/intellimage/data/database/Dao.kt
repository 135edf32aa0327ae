/*
 * Room queries on table_name; reading and updating touch only the row with id 1, while counting
 * and deleting cover every row.
 */
package com.jalleren.intellimage.data.database

import androidx.room.Insert
import androidx.room.Query
import com.jalleren.intellimage.data.database.entities.UserProfile

@androidx.room.Dao
interface Dao {

    /**
     * The default conflict strategy aborts, so inserting an id that already exists throws.
     */
    @Insert
    suspend fun insertUser(data: UserProfile)

    @Query(value = "SELECT * FROM table_name WHERE id = 1")
    suspend fun getAllData(): List<UserProfile>

    /**
     * Each listed column is overwritten, so null arguments store NULL; cellphone and token stay
     * unchanged.
     */
    @Query(
        value = "UPDATE table_name SET name = :updatedName, cardNumber = :updatedCardNumber, image = :updatedImage , balance = :updatedBalance, files_count = :updatedFileCount, file_labels_count = :updatedLabelCount , verified_file_labels_count= :updatedVerifiedLabel  WHERE id = 1"
    )
    suspend fun updateUserInfo(
        updatedName: String?,
        updatedCardNumber: String?,
        updatedImage: String?,
        updatedBalance: Int?,
        updatedFileCount: Int?,
        updatedLabelCount: Int?,
        updatedVerifiedLabel : Int?
    )

    @Query(value = "SELECT count(*) FROM table_name")
    suspend fun hasUsers():Int?

    @Query(value = "DELETE FROM table_name")
    suspend fun deleteAllData()

    /**
     * Returns the first row's token, or null when the table is empty.
     */
    @Query(value = "SELECT token FROM table_name")
    suspend fun getUserToken():String?
}
