// Stand-in of a Minecraft server, which is not rebuilt here.
package standin;

import java.util.Set;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Writes what it is sent to the server's log, as "[name] text" without colour codes. */
public class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final Set<String> permissions;

    StandInPlayer(StandInServer server, String name, Location location, Set<String> permissions) {
        super(server, location);
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        server.log.add("[" + name + "] " + ChatColor.stripColor(message));
    }

    /** A component message is its plain text, with " <click: command>" after each clickable part. */
    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                StringBuilder message = new StringBuilder();
                for (BaseComponent part : components) {
                    String text = part.toPlainText();
                    String trimmed = text.stripTrailing();
                    message.append(part.getClickEvent() == null ? text
                            : trimmed + " <click: " + part.getClickEvent().getValue() + ">" + text.substring(trimmed.length()));
                }
                StandInPlayer.this.sendMessage(message.toString());
            }
        };
    }
}
