// Stand-in of the Bukkit API, which no registry here serves.
package org.bukkit.entity;

public enum EntityType {
    TEXT_DISPLAY
}
