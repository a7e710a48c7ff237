package modern.payments.ecomAndroid.api.analytic

/**
 * A merchant metric action; [actionValue] becomes the event name of the AnalyticalEvent.
 */
public interface Action {
    public val actionValue: String
}
