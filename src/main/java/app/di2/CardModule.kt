package app.di2

import app.request.EcomSdkOptionsRepository

internal class CardModule() {

    fun provideCardMapper(): CardMapper {
        return CardMapper()
    }

    fun provideCardProcessor(
        cardDataManager: Storage,
        tracker: Tracker,
        optionsRepository: EcomSdkOptionsRepository
    ): EncryptedDataHandler {
        // Each call creates a fresh CardMapper, so two processors never share a mapper.
        return CardProcessor(cardDataManager, provideCardMapper(), tracker, optionsRepository)
    }
}
