/*
 * Handles the text display subcommands for players: creating, selecting, editing, removing and
 * listing display entities while keeping the database in step. A per-player selection map links
 * create and select to the later set and remove calls, so a player must create or select a display
 * before editing or removing one. Create and remove write to DatabaseManager, select reads the
 * stored entity UUID back, and list hands off to DisplayList. Every path returns true, so Bukkit
 * never prints the command's usage text.
 */
package jaltetix.textdisplay.Command;

import jaltetix.textdisplay.Database.DatabaseManager;
import jaltetix.textdisplay.Utils.ChatUtil;

import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;

public class TextDisplayCommand implements CommandExecutor {
    /**
     * One executor instance is registered, so this map is shared by all players; its weak keys let
     * an entry go once its Player object is no longer referenced elsewhere.
     */
    WeakHashMap<Player, TextDisplay> selectedTextDisplays = new WeakHashMap<>();
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-player senders are turned away because the selection map and the spawn position both
        // need a player.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatUtil.color("&cOnly players can use this command!"));
            return true;
        }
        Player player = (Player) sender;
        // This one permission check covers every subcommand, including list and help.
        if (!player.hasPermission("textdisplay.use")) {
            player.sendMessage(ChatUtil.color("&cYou do not have permission to use this command!"));
            return true;
        }

        // New displays spawn one block above the player's feet and face the player's yaw and
        // pitch, which are read here before any subcommand runs.
        Location location = player.getLocation().add(0, 1, 0);
        World world = player.getWorld();
        float yaw = location.getYaw();
        float pitch = location.getPitch();

        // With no arguments the help text is shown; the same lines are repeated under help.
        if (args.length == 0) {
            player.sendMessage(ChatUtil.color("&7&m                             &d Text Displays &7&m                             "));
            player.sendMessage(ChatUtil.color("&a/textdisplay create <name> <text> &7- &fCreates a text display"));
            player.sendMessage(ChatUtil.color("&a/textdisplay remove &7- &fRemoves a text display"));
            player.sendMessage(ChatUtil.color("&a/textdisplay set text <text> &7- &fSets the text of a text display"));
            player.sendMessage(ChatUtil.color("&a/textdisplay set seethrough <true/false> &7- &fSets if the text display is see through"));
            player.sendMessage(ChatUtil.color("&a/textdisplay set rotation <yaw> <pitch> &7- &fSets the rotation of a text display"));
            player.sendMessage(ChatUtil.color("&a/textdisplay set location <x> <y> <z> &7- &fSets the location of a text display"));
            player.sendMessage(ChatUtil.color("&a/textdisplay set opacity <true/false> &7- &fSets if the text display is shadowed"));
            player.sendMessage(ChatUtil.color("&a/textdisplay set size <width> <height> &7- &fSets the size of a text display"));
            player.sendMessage(ChatUtil.color("&a/textdisplay set background <color> &7- &fSets the background color of a text display"));
            player.sendMessage(ChatUtil.color("&a/textdisplay list &7- &fLists all text displays"));
            player.sendMessage(ChatUtil.color("&a/textdisplay select <name> &7- &fSelects a text display"));
            player.sendMessage(ChatUtil.color("&7&m                                                                             "));
            return true;

        }

        // Subcommands match regardless of case; an unknown one falls to default and does nothing.
        switch (args[0].toLowerCase()) {
            case "create": {
                if (args.length < 2) {
                    player.sendMessage(ChatUtil.color("&cPlease enter a text display name!"));
                    return true;
                }
                // The name is a single argument, so it cannot contain spaces.
                String textName = args[1];
                // Names act as unique keys, because select and remove later find the database row
                // by this name.
                if (DatabaseManager.textDisplayExists(textName)) {
                    player.sendMessage(ChatUtil.color("&cText display with that name already exists!"));
                    return true;
                }
                // The text is built by ChatUtil.getArgs from index 2 onward and colour-translated;
                // an empty result stops here before anything is spawned.
                String text = ChatUtil.color(ChatUtil.getArgs(args, 2));
                if (text.isEmpty()) {
                    player.sendMessage(ChatUtil.color("&cPlease enter text!"));
                    return true;
                }
                TextDisplay textDisplay = (TextDisplay) world.spawnEntity(location, EntityType.TEXT_DISPLAY);
                // The custom name stores the display's name on the entity itself; remove later
                // reads it back to delete the database row.
                textDisplay.setCustomName(textName);
                textDisplay.setText(text);
                textDisplay.setRotation(yaw,pitch);

                // Replaces any earlier selection, so the new display becomes the target of set and
                // remove at once.
                selectedTextDisplays.remove(player);
                selectedTextDisplays.put(player, textDisplay);
                // Saves the spawn location, which is the one DisplayList later offers as a
                // teleport target.
                DatabaseManager.createTextDisplay(textName, textDisplay.getUniqueId().toString(), location);
                player.sendMessage(ChatUtil.color("&aText display created!"));
            }
            break;

            case "remove":{
                // remove takes no name and acts on the current selection.
                if (selectedTextDisplays.get(player) == null) {
                    player.sendMessage(ChatUtil.color("&cPlease select a text display!"));
                    return true;
                }
                TextDisplay textDisplay = selectedTextDisplays.get(player);
                // The selection is cleared and the name is read for the database delete before the
                // entity is removed from the world.
                selectedTextDisplays.remove(player);
                DatabaseManager.deleteTextDisplay(textDisplay.getCustomName());
                player.sendMessage(ChatUtil.color("&aText display removed!"));
                textDisplay.remove();
            }
            break;
            case "set": {
                if(selectedTextDisplays.get(player) == null){
                    player.sendMessage(ChatUtil.color("&cPlease select a text display!"));
                    return true;
                }
                TextDisplay textDisplay = selectedTextDisplays.get(player);
                // The selection check comes first, so a player with no selection sees that message
                // even when no action was given.
                if (args.length < 2) {
                    player.sendMessage(ChatUtil.color("&cPlease enter an action!"));
                    return true;
                }
                switch (args[1].toLowerCase()) {
                    case "text": {
                        // Replaces the text with the colour-translated arguments from index 2
                        // onward; no message is sent.
                        textDisplay.setText(ChatUtil.color(ChatUtil.getArgs(args, 2)));
                    }
                    break;
                    case "seethrough": {
                        // A value other than true or false, or a missing value, gets the error;
                        // each branch returns on its own, so none reaches the outer break.
                        if (args.length > 2 && args[2].equalsIgnoreCase("true")) {
                            textDisplay.setSeeThrough(true);
                            player.sendMessage(ChatUtil.color("&aText display is now see through!"));
                            return true;
                        }
                        if (args.length > 2 && args[2].equalsIgnoreCase("false")) {
                            textDisplay.setSeeThrough(false);
                            player.sendMessage(ChatUtil.color("&aText display is no longer see through!"));
                            return true;
                        }
                        player.sendMessage(ChatUtil.color("&c Only true or false!"));
                        return true;
                    }
                    case "rotation": {
                        if (args.length < 4) {
                            player.sendMessage(ChatUtil.color("&cPlease enter a yaw and pitch!"));
                            return true;
                        }
                        float newYaw;
                        float newPitch;
                        try {
                            // Both values are parsed before setRotation is called, so one bad
                            // number leaves the rotation untouched; for example, set rotation 90
                            // abc changes nothing.
                            newYaw = Float.parseFloat(args[2]);
                            newPitch = Float.parseFloat(args[3]);
                            textDisplay.setRotation(newYaw, newPitch);
                            player.sendMessage(ChatUtil.color("&aText display rotation set!"));
                        } catch (NumberFormatException e) {
                            player.sendMessage(ChatUtil.color("&cPlease enter yaw and pitch values!"));
                            return true;
                        }
                    }
                    break;
                    case "background": {
                        // The colour name is passed on as typed, and ChatUtil.parseColor turns it
                        // into a colour.
                        if (args.length < 3) {
                            player.sendMessage(ChatUtil.color("&cPlease enter a color!"));
                            return true;
                        }
                        textDisplay.setBackgroundColor(ChatUtil.parseColor(args[2]));
                        player.sendMessage(ChatUtil.color("&aText display background color set!"));
                        return true;
                    }

                    case "location": {
                        double x;
                        double y;
                        double z;
                        try {
                            // A missing coordinate throws ArrayIndexOutOfBoundsException, which is
                            // caught along with parse errors, so set location 1 2 ends in the same
                            // message as bad numbers.
                            x = Double.parseDouble(args[2]);
                            y = Double.parseDouble(args[3]);
                            z = Double.parseDouble(args[4]);
                            // The target uses the player's current world, not the display's, and
                            // only the entity moves; the database keeps the location saved at
                            // creation.
                            textDisplay.teleport(new Location(world, x, y, z));
                            player.sendMessage(ChatUtil.color("&aText display location set!"));
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            player.sendMessage(ChatUtil.color("&cPlease enter a location!"));
                            return true;
                        }
                    }
                    break;
                    case "opacity": {
                        if (args.length > 2 && args[2].equalsIgnoreCase("true")) {
                            // Opacity here switches the text shadow on or off.
                            textDisplay.setShadowed(true);
                            player.sendMessage(ChatUtil.color("&aText display is now shadowed!"));
                            return true;
                        }
                        if (args.length > 2 && args[2].equalsIgnoreCase("false")) {
                            textDisplay.setShadowed(false);
                            player.sendMessage(ChatUtil.color("&aText display is no longer shadowed!"));
                            return true;
                        }
                        player.sendMessage(ChatUtil.color("&cOnly true or false!"));
                        return true;
                    }
                    case "size": {
                        if (args.length < 4) {
                            player.sendMessage(ChatUtil.color("&cPlease enter a width and height!"));
                            return true;
                        }
                        int width;
                        int height;
                        try {
                            width = Integer.parseInt(args[2]);
                            height = Integer.parseInt(args[3]);
                            // Scale is set through the vanilla data merge command run as the
                            // console, addressing the entity by UUID; set size 2 3 sends
                            // scale:[2,3,1], leaving depth at 1. Only whole numbers pass parseInt,
                            // so 1.5 is rejected.
                            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "data merge entity " + textDisplay.getUniqueId() + " {transformation:{scale:[" + width + "," + height + ",1]}}");
                            player.sendMessage(ChatUtil.color("&aText display size set!"));
                        } catch (NumberFormatException e) {
                            player.sendMessage(ChatUtil.color("&cPlease enter width and height!"));
                            return true;
                        }
                    }
                    break;

                    // An unknown set action does nothing and sends no message.
                    default: {
                        break;
                    }
                }
            }
            break;
            case "list": {
                //list all text displays using the display list class

                if (args.length < 2) {
                    // Without a page number the first page is shown; DisplayList itself rejects
                    // pages outside the range 1 to the page count.
                    new DisplayList(1, player);
                    return true;
                }
                try {
                    // Non-numeric page text is caught here; numbers out of range reach DisplayList
                    // and get its does-not-exist message.
                    int page = Integer.parseInt(args[1]);
                    new DisplayList(page, player);
                } catch (NumberFormatException e) {
                    player.sendMessage(ChatUtil.color("&cPlease enter a valid page number!"));
                }
            }
            break;

            case "help": {
                player.sendMessage(ChatUtil.color("&7&m                             &d Text Displays &7&m                             "));
                player.sendMessage(ChatUtil.color("&a/textdisplay create <name> <text> &7- &fCreates a text display"));
                player.sendMessage(ChatUtil.color("&a/textdisplay remove &7- &fRemoves a text display"));
                player.sendMessage(ChatUtil.color("&a/textdisplay set text <text> &7- &fSets the text of a text display"));
                player.sendMessage(ChatUtil.color("&a/textdisplay set seethrough <true/false> &7- &fSets if the text display is see through"));
                player.sendMessage(ChatUtil.color("&a/textdisplay set rotation <yaw> <pitch> &7- &fSets the rotation of a text display"));
                player.sendMessage(ChatUtil.color("&a/textdisplay set location <x> <y> <z> &7- &fSets the location of a text display"));
                player.sendMessage(ChatUtil.color("&a/textdisplay set opacity <true/false> &7- &fSets if the text display is shadowed"));
                player.sendMessage(ChatUtil.color("&a/textdisplay set size <width> <height> &7- &fSets the size of a text display"));
                player.sendMessage(ChatUtil.color("&a/textdisplay set background <color> &7- &fSets the background color of a text display"));
                player.sendMessage(ChatUtil.color("&a/textdisplay list &7- &fLists all text displays"));
                player.sendMessage(ChatUtil.color("&a/textdisplay select <name> &7- &fSelects a text display"));
                player.sendMessage(ChatUtil.color("&7&m                                                                             "));
            }
            break;

            case "select": {
                if (args.length < 2) {
                    player.sendMessage(ChatUtil.color("&cPlease enter a text display name!"));
                    return true;
                }
                String textName = args[1];
                // Existence is checked by name first, and the stored UUID then finds the live
                // entity.
                if (!DatabaseManager.textDisplayExists(textName)) {
                    player.sendMessage(ChatUtil.color("&c text display with that name does not exist!"));
                    return true;
                }
                String uuid = DatabaseManager.getEntityUUID(textName);
                // Bukkit.getEntity returns null when the entity is not loaded, for example in an
                // unloaded chunk, which is why the next check is needed.
                TextDisplay selectTextDisplay = (TextDisplay) Bukkit.getEntity(UUID.fromString(uuid));
                if (selectTextDisplay == null) {
                    player.sendMessage(ChatUtil.color("&cText display is not loaded!"));
                    return true;
                }
                // The selection holds the entity object itself, so later set calls edit it
                // directly without another lookup.
                selectedTextDisplays.remove(player);
                selectedTextDisplays.put(player, selectTextDisplay);
                player.sendMessage(ChatUtil.color("&aText display selected!"));
            }
            break;

            default: {
                break;
            }
        }
        return true;
    }
}
