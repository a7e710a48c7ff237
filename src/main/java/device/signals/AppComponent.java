/*
 * A component that exposes AppComponents and is built through its Builder from a ServiceContext.
 */
package device.signals;

public interface AppComponent extends AppComponents {

    public interface Builder {
        Builder appContext(ServiceContext serviceContext);
        AppComponent build();
    }
}
