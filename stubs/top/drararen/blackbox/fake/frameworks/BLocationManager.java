// Stand-in for the clone engine's fake-location service (the engine can't be had): keeps the
// global location that every clone is shown.
package top.drararen.blackbox.fake.frameworks;

import top.drararen.blackbox.entity.location.BLocation;

public class BLocationManager {
    private static final BLocationManager INSTANCE = new BLocationManager();
    private volatile BLocation globalLocation;

    public static BLocationManager get() {
        return INSTANCE;
    }

    public void setGlobalLocation(BLocation location) {
        globalLocation = location;
    }

    public BLocation getGlobalLocation() {
        return globalLocation;
    }
}
