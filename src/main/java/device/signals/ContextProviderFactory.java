package device.signals;

import android.content.Context;

/**
 * Creates a signal that depends on a context.
 */
public interface ContextProviderFactory {

    /**
     * Builds a ContextSignal for the given context.
     */
    ContextSignal create(Context context);

}
