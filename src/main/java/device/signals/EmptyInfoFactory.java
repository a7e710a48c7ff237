package device.signals;

import android.content.Context;

/**
 * Builds a value provider that always yields an empty string.
 */
public interface EmptyInfoFactory {

    /**
     * Both arguments are ignored. Each call returns a new instance.
     */
    static ValueProvider2 create(final Context context, ServiceLocator provider) {

        return new ValueProvider2() {

            @Override
            public String getValue() {
                return "";
            }
        };
    }

}
