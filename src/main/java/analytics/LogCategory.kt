package analytics

/**
 * The kind of a metric event: lifecycle (LC), touch, request (RQ), response (RS), exception (EX).
 */
enum class LogCategory {
    LC,
    TOUCH,
    RQ,
    RS,
    EX,
}
