/*
 * Plugin entry point. On enable it stores itself for static access, starts metrics, registers the
 * textdisplay command's executor and tab completer, prepares the config file, and opens the
 * database and its table. On disable it clears the static reference and closes the connection.
 */
package jaltetix.textdisplay;

import jaltetix.textdisplay.Command.TabComplete;
import jaltetix.textdisplay.Command.TextDisplayCommand;
import jaltetix.textdisplay.Database.DatabaseManager;
import jaltetix.textdisplay.Utils.Metrics.Metrics;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class TextDisplay extends JavaPlugin {

    private static TextDisplay instance;

    public static Plugin getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {

        instance = this;
        //This is the bstats plugin ID.
        int pluginId = 18216;

        new Metrics(this, pluginId);

        getCommand("textdisplay").setExecutor(new TextDisplayCommand());
        getCommand("textdisplay").setTabCompleter(new TabComplete());
        // Copies defaults into the loaded config, writes config.yml only if it is missing, then
        // reloads it from disk.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        reloadConfig();
        DatabaseManager.connect();
        DatabaseManager.createTable();
    }

    @Override
    public void onDisable() {
        instance = null;
        DatabaseManager.closeConnection();
    }

}
