// Stand-in of the Bukkit API, which no registry here serves.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();
}
