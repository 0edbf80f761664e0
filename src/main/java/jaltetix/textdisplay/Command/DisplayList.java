/*
 * Sends a player one page of up to ten stored text displays as clickable chat lines, then previous
 * and next buttons. All the work happens in the constructor, so building an instance is the whole
 * call. Rows are read from DatabaseManager when the object is built, and each row's location
 * string is split into a world and three coordinates for a click-to-teleport command.
 */
package jaltetix.textdisplay.Command;

import jaltetix.textdisplay.Database.DatabaseManager;
import jaltetix.textdisplay.Utils.ChatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class DisplayList {
    private final ArrayList<HashMap<String, Object>> displays = DatabaseManager.getDisplays();

    public DisplayList(int page, Player p) {

        // Rounds up so a partial last page counts: 23 displays give 3 pages, and with no displays
        // pages is 0, so even page 1 gets the error message.
        int pages = (int) Math.ceil(displays.size() / 10.0);

        int upperbound = page * 10;
        int lowerbound = upperbound - 10;
        if (page <= pages && page >= 1) {
            ComponentBuilder messages = new ComponentBuilder("");
            // Page n covers indexes (n-1)*10 to n*10-1, and the size check cuts this short, so
            // page 3 of 23 displays shows only indexes 20 to 22.
            for (int i = lowerbound; i < upperbound && i<displays.size(); i++){

                Map<String, Object> display =  displays.get(i);
                String displayname = (String) display.get("name");
                String displayLocation = (String) display.get("location");
                // Commas become spaces so that one split gives the world at index 0 and x, y, z at
                // indexes 1 to 3.
                String loc = displayLocation.replace(",", " ");
                String world = loc.split(" ")[0];
                // Default world folder names become the dimension names the execute command takes;
                // any other world name passes through unchanged.
                if (world.equals("world")){
                    world = "overworld";
                } else if (world.equals("world_nether")){
                    world = "the_nether";
                } else if (world.equals("world_the_end")){
                    world = "the_end";
                }
                String x = loc.split(" ")[1];
                String y = loc.split(" ")[2];
                String z = loc.split(" ")[3];

                TextComponent message = new TextComponent(ChatUtil.color("&6" + displayname + "\n"));
                message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new TextComponent[]{new TextComponent(ChatUtil.color("&7Click to teleport to this text display."))}));
                message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/execute in "+ world + " run tp " + p.getName() + " " + x + " " + y + " " + z));
                messages.append(message);
            }
            p.sendMessage(ChatUtil.color("&7&m                             &d Text Displays &7&m                             "));
            p.spigot().sendMessage(messages.create());
            p.sendMessage(ChatUtil.color("&7&m                                                                             "));
            TextComponent prev = new TextComponent(ChatUtil.color("&7❮ &dPrevious Page"));
            // The buttons rerun the list command with the page minus or plus one; on page 1 the
            // previous button asks for page 0 and gets the does-not-exist message.
            prev.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/textdisplay list " + (page-1)));
            prev.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new TextComponent[]{new TextComponent(ChatUtil.color("&7Click to view previous page"))}));
            TextComponent next = new TextComponent(ChatUtil.color("&dNext Page &7❯"));
            next.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/textdisplay list " + (page+1)));
            next.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new TextComponent[]{new TextComponent(ChatUtil.color("&7Click to view next page"))}));
            TextComponent spacer = new TextComponent(ChatUtil.color("  &7|  "));
            TextComponent space = new TextComponent(ChatUtil.color("&a                 "));
            p.spigot().sendMessage(new BaseComponent[]{space, prev, spacer, next});
        }
        else {
            p.sendMessage(ChatUtil.color("&cPage " + page + " does not exist"));
        }
    }
}
