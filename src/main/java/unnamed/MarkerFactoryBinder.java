package unnamed;

import org.slf4j.IMarkerFactory;
import org.slf4j.Marker;
import org.slf4j.impl.StaticMarkerBinder;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.Util;

/**
 * Holds the {@link IMarkerFactory} bound when this class is initialised.
 */
public class MarkerFactoryBinder {

    public static IMarkerFactory markerFactory;
    static {
        try {
            // Binding runs once, when the class is initialised.
            markerFactory = bindMarkerFactory();
        } catch (NoClassDefFoundError ncde) {
            // no static binder available, fall back to a local factory
            markerFactory = new BasicMarkerFactory();
        } catch (Exception e) {
            Util.report(
                    "Unexpected failure while binding MarkerFactory",
                    e);
        }
    }


    /**
     * NoClassDefFoundError is passed on, so the static block can install the fallback factory.
     */
    public static IMarkerFactory bindMarkerFactory() throws NoClassDefFoundError {
        try {
            return StaticMarkerBinder.getSingleton().getMarkerFactory();
        } catch (NoSuchMethodError nsme) {
            // Binders without getSingleton() expose the instance through the SINGLETON field.
            return StaticMarkerBinder.SINGLETON.getMarkerFactory();
        }
    }

    /**
     * @return the bound marker factory
     */

    public static IMarkerFactory getMarkerFactory2() {
        return markerFactory;
    }

    /**
     * @param name a name
     * @return a Marker instance
     */

    public static Marker getMarker(String name) {
        return markerFactory.getMarker(name);
    }

    /**
     * @param name a name
     * @return a Marker instance
     */

    public static Marker getDetachedMarker(String name) {
        return markerFactory.getDetachedMarker(name);
    }

}
