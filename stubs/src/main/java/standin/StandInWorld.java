// Stand-in of a Minecraft server, which is not rebuilt here.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

/** A world by name; text displays are the only entities it spawns. */
class StandInWorld implements World {
    private final StandInServer server;
    private final String name;

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public StandInTextDisplay spawnEntity(Location location, EntityType type) {
        StandInTextDisplay display = new StandInTextDisplay(server, location);
        server.entities.put(display.getUniqueId(), display);
        return display;
    }
}
