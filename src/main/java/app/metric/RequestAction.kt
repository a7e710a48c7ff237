package app.metric

/**
 * An action a metric event is about; the event enums implement it.
 */
interface RequestAction
