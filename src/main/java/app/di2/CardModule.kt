/*
 * Builds card-handling objects: provideCardProcessor returns a CardProcessor, typed as
 * EncryptedDataHandler, that gets a new CardMapper from provideCardMapper on each call.
 */
package app.di2

import app.encryption.EncryptedDataHandler
import app.request.EcomSdkOptionsRepository
import persistence.Storage
import tracking.Tracker

internal class CardModule() {

    fun provideCardMapper(): CardMapper {
        return CardMapper()
    }

    fun provideCardProcessor(
        storage: Storage,
        tracker: Tracker,
        optionsRepository: EcomSdkOptionsRepository
    ): EncryptedDataHandler {
        return CardProcessor(storage, provideCardMapper(), tracker, optionsRepository)
    }
}
