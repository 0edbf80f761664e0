// Stand-in of the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    void setRotation(float yaw, float pitch);

    boolean teleport(Location location);

    void setCustomName(String name);

    String getCustomName();

    void remove();
}
