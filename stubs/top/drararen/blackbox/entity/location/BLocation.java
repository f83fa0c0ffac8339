// Stand-in for the clone engine's location value (the engine can't be had).
package top.drararen.blackbox.entity.location;

public class BLocation {
    public final double latitude;
    public final double longitude;

    public BLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
