package device.signals;

import android.content.Context;

/**
 * Builds a value provider that always yields an empty string.
 */
public interface EmptyInfoFactory {

    /**
     * Both arguments are ignored. Each call returns a new instance.
     */
    static ServiceProvider create(final Context context, ServiceLocator provider) {

        return new ServiceProvider() {

            @Override
            public String getValue() {
                return "";
            }
        };
    }

}
