// Stand-in of the Bukkit API, which no registry here serves.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Entity getEntity(UUID uuid) {
        return server.getEntity(uuid);
    }
}
