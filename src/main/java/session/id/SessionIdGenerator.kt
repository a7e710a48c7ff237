/*
 * Makes a short random id from a UUID and saves it through AppDataRepository each time execute
 * runs.
 */
package session.id

import java.util.UUID
import app.data.AppDataRepository
import app.usecase.BaseUseCase
import kotlin.coroutines.CoroutineContext

class SessionIdGenerator(private val appDataRepository: AppDataRepository) : BaseUseCase() {
  override suspend fun execute(context: CoroutineContext) {
    // 12 upper-case hex characters taken from a random UUID
    val generatedUUID = UUID.randomUUID().toString()
    val hexDigits = generatedUUID.filter { it != '-' }
    // For example, a UUID starting 123e4567-e89b gives 123E4567E89B.
    val generatedId = hexDigits.take(12).uppercase()
    appDataRepository.saveGeneratedId(generatedId)
  }
}
