/*
 * Hilt binding that joins the remote API service and the local Dao into the one Repository that
 * SplashActivity and the view models receive.
 */
package com.jalleren.intellimage.di

import com.jalleren.intellimage.data.api.AssetsRequest
import com.jalleren.intellimage.data.api.Repository
import com.jalleren.intellimage.data.database.Dao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    /**
     * The app's one Repository, built on the named remote service from NetworkModule.
     */
    @Provides
    @Singleton
    fun provideAppRepository(@Named("RemoteService") service: AssetsRequest, userDao: Dao): Repository {
        // Runs once, so the unscoped Dao provider is read only for this call.
        return Repository(service, userDao)
    }
}
