package jaltetix.textdisplay.Utils;

import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Color;

/**
 * Chat helpers shared by the command classes.
 */
public class ChatUtil {

    /** Turns '&' colour codes into the section-sign codes that chat shows. */
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /** The words from index from on, joined by spaces. */
    public static String getArgs(String[] args, int from) {
        return String.join(" ", Arrays.copyOfRange(args, from, args.length));
    }

    /** The named org.bukkit.Color, in any case, or null, which leaves the default background. */
    public static Color parseColor(String name) {
        try {
            return (Color) Color.class.getField(name.toUpperCase()).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
