// Stand-in of a Minecraft server, which is not rebuilt here.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Teleport always returns true and rotations are kept as given, unlike Bukkit, where teleport can
 * fail and rotations are normalized.
 */
abstract class StandInEntity implements Entity {
    protected final StandInServer server;
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    private String customName;

    StandInEntity(StandInServer server, Location location) {
        this.server = server;
        teleport(location);
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return at(location, location.getYaw(), location.getPitch());
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public void setRotation(float yaw, float pitch) {
        location = at(location, yaw, pitch);
    }

    @Override
    public boolean teleport(Location location) {
        this.location = at(location, location.getYaw(), location.getPitch());
        return true;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void remove() {
        server.entities.remove(uuid);
    }

    private static Location at(Location location, float yaw, float pitch) {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), yaw, pitch);
    }
}
