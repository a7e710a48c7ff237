/*
 * Builds a SignalSource from the config of the AppComponents service, looked up by casting the
 * context to ServiceLocator; a context that does not implement it throws ClassCastException.
 */
package modules;

import android.content.Context;

import core.SignalSource;
import device.signals.AppComponents;
import device.signals.ServiceLocator;

public final class ProviderModule {
    public static SignalSource provideSignalSource(Context context) {
        AppComponents components = (AppComponents) ((ServiceLocator) context).getService(AppComponents.class);
        return new SignalSource(components.getConfig());
    }
}
