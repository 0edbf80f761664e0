package jaltetix.textdisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jaltetix.textdisplay.Database.DatabaseManager;

import java.io.File;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInTextDisplay;

/** Loads the plug-in into the stand-in server, as its console does, and runs command lines. */
class TextDisplayTest {
    /**
     * JUnit makes a new folder for each test, so every test starts with no config file and an
     * empty database.
     */
    @TempDir
    File folder;
    StandInServer server;
    StandInPlayer steve;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder);
        // The classes folder is loaded as if it were the plug-in's jar; its plugin.yml names the
        // main class and the data folder.
        server.enable(new File("target/classes"));
        steve = server.addPlayer("Steve", "textdisplay.use");
    }

    @AfterEach
    void stop() {
        server.disable();
    }

    /** What the line made the server log, one entry a line. */
    String run(CommandSender sender, String line) {
        // Clearing the log first leaves only the output of this one line.
        server.log.clear();
        server.dispatchCommand(sender, line);
        // Joining with newlines lets a reply of several lines, such as the 13 lines of help, be
        // compared as one string.
        return String.join("\n", server.log);
    }

    StandInTextDisplay display(String name) {
        // Finds a display by its custom name; orElseThrow fails the test when no entity has that
        // name.
        return server.entities.values().stream().filter(d -> name.equals(d.getCustomName())).findFirst().orElseThrow();
    }

    @Test
    void enableWritesFilesAndRegistersTheCommandAndDisableClosesTheDatabase() {
        assertTrue(new File(folder, "plugins/TextDisplay/config.yml").isFile());
        assertTrue(new File(folder, "plugins/TextDisplay/textdisplays.db").isFile());
        assertTrue(new File(folder, "plugins/bStats/config.yml").isFile());
        // A new database has no rows, so even page 1 of the list is reported missing.
        assertEquals("[Steve] Page 1 does not exist", run(steve, "textdisplay list"));
        server.disable();
        // After disable the connection is closed, so a direct query throws.
        assertThrows(IllegalStateException.class, DatabaseManager::getTextDisplays);
    }

    @Test
    void helpWithOrWithoutTheWord() {
        String help = run(steve, "textdisplay help");
        assertEquals(13, help.lines().count());
        assertTrue(help.contains("[Steve] /textdisplay create <name> <text> - Creates a text display"));
        // The bare command with no arguments must print the same help as the word help.
        assertEquals(help, run(steve, "textdisplay"));
    }

    @Test
    void createSpawnsANamedDisplayAboveThePlayerFacingHisWayAndStoresIt() {
        steve.teleport(new Location(server.getWorld("world"), 10, 70, -5, 90, 15));
        assertEquals("[Steve] Text display created!", run(steve, "textdisplay create sign1 &aHello world"));
        Location at = display("sign1").getLocation();
        assertEquals("§aHello world", display("sign1").text);
        // Steve stands at 10, 70, -5 with yaw 90 and pitch 15. The display appears one block
        // higher at y 71 and keeps his yaw and pitch.
        assertEquals(List.of(10.0, 71.0, -5.0, 90f, 15f), List.of(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
        // The list entry carries a teleport command built from the stored coordinates, and the
        // world "world" maps to the overworld.
        assertTrue(run(steve, "textdisplay list").contains("sign1 <click: /execute in overworld run tp Steve 10.0 71.0 -5.0>"));
    }

    @Test
    void createRefusesAStoredNameAndEmptyText() {
        run(steve, "textdisplay create sign1 first");
        assertEquals("[Steve] Text display with that name already exists!", run(steve, "textdisplay create sign1 second"));
        assertEquals("[Steve] Please enter text!", run(steve, "textdisplay create sign2"));
        assertEquals("[Steve] Please enter a text display name!", run(steve, "textdisplay create"));
        // Only the first create spawned an entity; the duplicate name and the missing arguments
        // were refused.
        assertEquals(1, server.entities.size());
    }

    @Test
    void selectFindsTheDisplayByItsStoredUuid() {
        run(steve, "textdisplay create a first");
        run(steve, "textdisplay create b second");
        assertEquals("[Steve] Text display selected!", run(steve, "textdisplay select a"));
        run(steve, "textdisplay remove");
        // Selecting a moved the selection from b, which create had selected, to a, so remove
        // deleted only a.
        assertEquals(List.of("b"), DatabaseManager.getTextDisplays());
        assertEquals("[Steve] Please enter a text display name!", run(steve, "textdisplay select"));
        assertEquals("[Steve]  text display with that name does not exist!", run(steve, "textdisplay select c"));
    }

    @Test
    void removeDeletesTheSelectionFromWorldAndDatabase() {
        run(steve, "textdisplay create a first");
        assertEquals("[Steve] Text display removed!", run(steve, "textdisplay remove"));
        assertTrue(server.entities.isEmpty());
        assertTrue(DatabaseManager.getTextDisplays().isEmpty());
        assertEquals("[Steve] Please select a text display!", run(steve, "textdisplay remove"));
    }

    @Test
    void setTextOnTheDisplayJustCreated() {
        run(steve, "textdisplay create a first");
        // create also selects the new display, so set needs no select first.
        run(steve, "textdisplay set text &bNew text");
        assertEquals("§bNew text", display("a").text);
    }

    @Test
    void setSeeThroughAndOpacityTakeTrueOrFalse() {
        run(steve, "textdisplay create a first");
        // TRUE is accepted here, so the true or false check ignores case.
        assertEquals("[Steve] Text display is now see through!", run(steve, "textdisplay set seethrough TRUE"));
        assertEquals("[Steve] Text display is now shadowed!", run(steve, "textdisplay set opacity true"));
        assertTrue(display("a").seeThrough && display("a").shadowed);
        run(steve, "textdisplay set seethrough false");
        run(steve, "textdisplay set opacity false");
        assertTrue(!display("a").seeThrough && !display("a").shadowed);
        assertEquals("[Steve]  Only true or false!", run(steve, "textdisplay set seethrough yes"));
        assertEquals("[Steve] Only true or false!", run(steve, "textdisplay set opacity yes"));
    }

    @Test
    void setLocationThenRotation() {
        run(steve, "textdisplay create a first");
        assertEquals("[Steve] Text display location set!", run(steve, "textdisplay set location 1 2.5 3"));
        assertEquals("[Steve] Text display rotation set!", run(steve, "textdisplay set rotation 45 -10.5"));
        Location at = display("a").getLocation();
        // Setting the location then the rotation keeps both: the coordinates from the first
        // command and the angles from the second, in the same world.
        assertEquals(List.of("world", 1.0, 2.5, 3.0, 45f, -10.5f), List.of(at.getWorld().getName(), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
    }

    @Test
    void setSizeHasTheConsoleMergeTheScale() {
        run(steve, "textdisplay create a first");
        // The size is applied by a data merge command that the console runs with the entity's
        // UUID, so the server's log entry comes before the player's reply. Width 2 and height 3
        // become the scale [2,3,1].
        assertEquals("[server] ran: data merge entity " + display("a").getUniqueId() + " {transformation:{scale:[2,3,1]}}\n"
                + "[Steve] Text display size set!", run(steve, "textdisplay set size 2 3"));
    }

    @Test
    void setBackgroundTakesEveryListedColourAndDefaultsOtherNames() {
        run(steve, "textdisplay create a first");
        // Every colour name that tab completion offers must set a background.
        for (String colour : server.complete(steve, "textdisplay set background ")) {
            assertEquals("[Steve] Text display background color set!", run(steve, "textdisplay set background " + colour));
            assertTrue(display("a").background != null, colour);
        }
        run(steve, "textdisplay set background red");
        assertEquals(Color.RED, display("a").background);
        run(steve, "textdisplay set background pink");
        // pink is not a Color constant, so the background is left at null, the default.
        assertNull(display("a").background);
    }

    @Test
    void setRefusesNoSelectionAndMissingOrBadNumbers() {
        assertEquals("[Steve] Please select a text display!", run(steve, "textdisplay set text x"));
        run(steve, "textdisplay create a first");
        assertEquals("[Steve] Please enter a yaw and pitch!", run(steve, "textdisplay set rotation 45"));
        assertEquals("[Steve] Please enter yaw and pitch values!", run(steve, "textdisplay set rotation 45 up"));
        assertEquals("[Steve] Please enter a location!", run(steve, "textdisplay set location 1 up 3"));
        assertEquals("[Steve] Please enter a width and height!", run(steve, "textdisplay set size 2"));
        assertEquals("[Steve] Please enter width and height!", run(steve, "textdisplay set size 1.5 2"));
        // Each argument tail maps to the reply at the same index, so a missing value for each
        // action gives that action's own message.
        assertEquals(List.of("[Steve] Please enter an action!", "[Steve] Please enter a location!", "[Steve] Please enter a color!", "[Steve]  Only true or false!", "[Steve] Only true or false!"),
                List.of("", " location 1 2", " background", " seethrough", " opacity").stream().map(a -> run(steve, "textdisplay set" + a)).toList());
        Location at = display("a").getLocation();
        // None of the refused commands moved or turned the display from where create put it.
        assertEquals(List.of(0.5, 65.0, 0.5, 0f, 0f), List.of(at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
    }

    @Test
    void listShowsTenAPageWithArrows() {
        for (int i = 1; i <= 11; i++) {
            run(steve, "textdisplay create d" + i + " text");
        }
        String first = run(steve, "textdisplay list");
        // With 11 displays, page 1 shows ten, d1 to d10, and leaves d11 for page 2. The raw row
        // maps are not printed.
        assertTrue(first.contains("d10 <click: /execute in overworld run tp Steve 0.5 65.0 0.5>") && !first.contains("d11") && !first.contains("uuid="));
        String second = run(steve, "textdisplay list 2");
        assertTrue(second.contains("d11 <click:") && !second.contains("d10"));
        // Page 2 links back to page 1 and forward to page 3, even though page 3 is refused.
        assertTrue(second.contains("Previous Page <click: /textdisplay list 1>  |  Next Page ❯ <click: /textdisplay list 3>"));
        assertEquals("[Steve] Page 3 does not exist", run(steve, "textdisplay list 3"));
        assertEquals("[Steve] Please enter a valid page number!", run(steve, "textdisplay list one"));
    }

    @Test
    void listTeleportsIntoTheWorldsDimension() {
        for (String world : List.of("world_nether", "world_the_end", "lobby")) {
            steve.teleport(new Location(server.getWorld(world), 0.5, 64, 0.5));
            run(steve, "textdisplay create " + world + " text");
        }
        String list = run(steve, "textdisplay list");
        // world_nether maps to the_nether and world_the_end to the_end, while any other world
        // name, such as lobby, is used as it is.
        assertTrue(list.contains("world_nether <click: /execute in the_nether run tp Steve 0.5 65.0 0.5>"));
        assertTrue(list.contains("world_the_end <click: /execute in the_end run"));
        assertTrue(list.contains("lobby <click: /execute in lobby run"));
    }

    @Test
    void tabCompletesSubCommandsActionsNamesAndValues() {
        run(steve, "textdisplay create a first");
        assertEquals(List.of("create", "remove", "list", "select", "set"), server.complete(steve, "textdisplay "));
        assertEquals(List.of("a"), server.complete(steve, "textdisplay select "));
        assertEquals(List.of("text", "seethrough", "rotation", "location", "opacity", "background", "size"), server.complete(steve, "textdisplay set "));
        // 17 is the number of colour constants on Color.
        assertEquals(17, server.complete(steve, "textdisplay set background ").size());
        assertEquals(List.of("true", "false"), server.complete(steve, "textdisplay set opacity "));
        assertEquals(List.of(), server.complete(steve, "textdisplay set rotation "));
        assertEquals(List.of(), server.complete(steve, "textdisplay list "));
    }

    @Test
    void guardsRefuseTheConsoleAPlayerWithoutPermissionAndKeepSelectionsPerPlayer() {
        assertEquals("[console] Only players can use this command!", run(server.getConsoleSender(), "textdisplay help"));
        assertEquals("[Alex] You do not have permission to use this command!", run(server.addPlayer("Alex"), "textdisplay help"));
        run(steve, "textdisplay create a first");
        // Steve's selection is not visible to Ann, so selections are kept for each player.
        assertEquals("[Ann] Please select a text display!", run(server.addPlayer("Ann", "textdisplay.use"), "textdisplay remove"));
    }

    @Test
    void storedDisplaysOutliveARestart() throws Exception {
        run(steve, "textdisplay create kept text");
        server.disable();
        // A second start builds a new server over the same folder, so the database row survives
        // but the entity does not exist in the new server.
        start();
        assertTrue(run(steve, "textdisplay list").contains("kept <click: /execute in overworld run tp Steve 0.5 65.0 0.5>"));
        // The name is still stored, but its UUID finds no entity, so select reports the display as
        // not loaded.
        assertEquals("[Steve] Text display is not loaded!", run(steve, "textdisplay select kept"));
    }
}
