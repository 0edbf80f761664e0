// Stand-in of a Minecraft server, which is not rebuilt here.
package standin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/** Loads one plug-in, runs and completes its commands, and keeps worlds and text displays. */
public class StandInServer implements Server {
    /** What players and the console were sent, and the command lines the server ran, in order. */
    public final List<String> log = new ArrayList<>();
    public final Map<UUID, StandInTextDisplay> entities = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final JavaPluginLoader loader;
    private final ConsoleCommandSender console = new ConsoleSender();
    private Plugin plugin;

    public StandInServer(File folder) {
        loader = new JavaPluginLoader(this, new File(folder, "plugins"));
        Bukkit.setServer(this);
    }

    /** Loads the plug-in from its jar or classes folder, registers its commands and enables it. */
    public void enable(File pluginFile) throws IOException, ReflectiveOperationException {
        plugin = loader.loadPlugin(pluginFile);
        for (String name : plugin.getDescription().getCommands().keySet()) {
            commands.put(name, new PluginCommand());
        }
        loader.enablePlugin(plugin);
    }

    public void disable() {
        loader.disablePlugin(plugin);
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, worldName -> new StandInWorld(this, worldName));
    }

    /** A player at the spawn of world "world". */
    public StandInPlayer addPlayer(String name, String... permissions) {
        return new StandInPlayer(this, name, new Location(getWorld("world"), 0.5, 64, 0.5), Set.of(permissions));
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public StandInTextDisplay getEntity(UUID uuid) {
        return entities.get(uuid);
    }

    /** Runs a command line, without its slash: a plug-in's command, or else it is only recorded. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            log.add("[server] ran: " + commandLine);
            return true;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** The completions of a command line, without its slash; a trailing space starts a new word. */
    public List<String> complete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private class ConsoleSender implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            log.add("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }
}
