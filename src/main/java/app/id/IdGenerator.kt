package app.id

import java.util.UUID

/**
 * Makes the id of a new payment order.
 */
object IdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
