// Stand-in for the Bukkit API's Location: a spot on the ground of a world.
package org.bukkit;

public class Location {

    private double x;
    private double z;

    public Location(double x, double z) {
        this.x = x;
        this.z = z;
    }

    /**
     * Ignores height and world, unlike Bukkit, which throws across worlds.
     */
    public double distance(Location other) {
        return Math.hypot(this.x - other.x, this.z - other.z);
    }
}
