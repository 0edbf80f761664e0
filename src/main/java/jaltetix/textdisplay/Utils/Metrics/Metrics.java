package jaltetix.textdisplay.Utils.Metrics;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics; the build shades bStats into this package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
