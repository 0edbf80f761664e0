/*
 * Supplies tab suggestions for the text display command based only on how many arguments have been
 * typed: subcommand names first, then stored display names or set properties, then values for the
 * chosen property. Display names come from DatabaseManager and are queried on every call, before
 * the argument count is checked.
 */
package jaltetix.textdisplay.Command;

import jaltetix.textdisplay.Database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabComplete implements TabCompleter {

    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {

        ArrayList<String> allTextDisplays = DatabaseManager.getTextDisplays();

        // Each list is returned whole, with no filtering here by the partial word the player has
        // typed.
        if (args.length == 1) {
            ArrayList<String> commands = new ArrayList<>();
            commands.add("create");
            commands.add("remove");
            commands.add("list");
            commands.add("select");
            commands.add("set");
            return commands;

        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("select")){
                // Offers the name of every stored display, the same names that select looks up.
                return allTextDisplays;
            } else if (args[0].equalsIgnoreCase("set")) {
                ArrayList<String> setCommands = new ArrayList<>();
                setCommands.add("text");
                setCommands.add("seethrough");
                setCommands.add("rotation");
                setCommands.add("location");
                setCommands.add("opacity");
                setCommands.add("background");
                setCommands.add("size");
                return setCommands;
            }
        } else if (args.length == 3) {
            // Only args[1] is checked at this depth, so the first word does not change which
            // values are offered.
            if (args[1].equalsIgnoreCase("background")) {
                ArrayList<String> colors = new ArrayList<>();
                colors.add("AQUA");
                colors.add("BLACK");
                colors.add("BLUE");
                colors.add("FUCHSIA");
                colors.add("GRAY");
                colors.add("GREEN");
                colors.add("LIME");
                colors.add("MAROON");
                colors.add("NAVY");
                colors.add("OLIVE");
                colors.add("ORANGE");
                colors.add("PURPLE");
                colors.add("RED");
                colors.add("SILVER");
                colors.add("TEAL");
                colors.add("WHITE");
                colors.add("YELLOW");
                return colors;
            } else if (args[1].equalsIgnoreCase("seethrough") || args[1].equalsIgnoreCase("opacity")) {
                ArrayList<String> booleans = new ArrayList<>();
                booleans.add("true");
                booleans.add("false");
                return booleans;
            } else if (args[1].equalsIgnoreCase("rotation")) {
                // An empty list rather than null keeps Bukkit from falling back to suggesting
                // online player names; the final return works the same way.
                return new ArrayList<>();
            }
        }

        return new ArrayList<>();
    }
}
