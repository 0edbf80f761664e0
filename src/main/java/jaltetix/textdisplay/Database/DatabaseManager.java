/*
 * Stores each text display as one row of a single table keyed by name, through one static JDBC
 * connection that connect opens and closeConnection closes. connect must run before createTable
 * and before any other call. Writes go through update and reads go through query. Both pass their
 * arguments through prepare, which binds each one as a string in order, and both wrap any
 * SQLException in an IllegalStateException. query returns one map per row, keyed by column name,
 * which the public getters unpack.
 */
package jaltetix.textdisplay.Database;

import jaltetix.textdisplay.TextDisplay;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;

/**
 * Keeps each text display's name, entity UUID and location in an SQLite file in the plugin's data
 * folder. The location is stored as "world,x,y,z".
 */
public class DatabaseManager {
    /**
     * Every call shares this connection, and it stays null until connect runs. closeConnection
     * closes it without clearing it, so later calls fail with IllegalStateException, as the test
     * expects.
     */
    private static Connection connection;

    public static void connect() {
        File folder = TextDisplay.getInstance().getDataFolder();
        // SQLite creates the database file but not a missing parent folder, so the folder is made
        // first. mkdirs does nothing when the folder already exists.
        folder.mkdirs();
        try {
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(folder, "textdisplays.db"));
        } catch (SQLException e) {
            throw new IllegalStateException("Could not open the text display database", e);
        }
    }

    public static void createTable() {
        update("CREATE TABLE IF NOT EXISTS textdisplays (name TEXT PRIMARY KEY, uuid TEXT NOT NULL, location TEXT NOT NULL)");
    }

    public static void closeConnection() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void createTextDisplay(String name, String uuid, Location location) {
        // Yaw and pitch are not stored. A display in world "world" at 0.5, 65, 0.5 is stored as
        // "world,0.5,65.0,0.5", because doubles print with a decimal point.
        String place = location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
        // name is the primary key, so inserting a name that is already stored fails, and update
        // throws IllegalStateException.
        update("INSERT INTO textdisplays (name, uuid, location) VALUES (?, ?, ?)", name, uuid, place);
    }

    public static void deleteTextDisplay(String name) {
        update("DELETE FROM textdisplays WHERE name = ?", name);
    }

    public static boolean textDisplayExists(String name) {
        // A stored row always has a uuid because that column is NOT NULL, so null here can only
        // mean that no row has this name.
        return getEntityUUID(name) != null;
    }

    /** Null when no display has that name. */
    public static String getEntityUUID(String name) {
        ArrayList<HashMap<String, Object>> rows = query("SELECT uuid FROM textdisplays WHERE name = ?", name);
        // name is the primary key, so at most one row comes back.
        return rows.isEmpty() ? null : (String) rows.get(0).get("uuid");
    }

    public static ArrayList<String> getTextDisplays() {
        ArrayList<String> names = new ArrayList<>();
        for (HashMap<String, Object> row : query("SELECT name FROM textdisplays")) {
            names.add((String) row.get("name"));
        }
        return names;
    }

    /** One map a display, in the order they were created, with the keys name, uuid and location. */
    public static ArrayList<HashMap<String, Object>> getDisplays() {
        return query("SELECT name, uuid, location FROM textdisplays");
    }

    private static void update(String sql, String... values) {
        try (PreparedStatement statement = prepare(sql, values)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ArrayList<HashMap<String, Object>> query(String sql, String... values) {
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        // Both resources close when the block ends, the result set before the statement.
        try (PreparedStatement statement = prepare(sql, values); ResultSet result = statement.executeQuery()) {
            ResultSetMetaData columns = result.getMetaData();
            while (result.next()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 1; i <= columns.getColumnCount(); i++) {
                    row.put(columns.getColumnName(i), result.getObject(i));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static PreparedStatement prepare(String sql, String... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        // JDBC parameters count from 1, so values[0] fills the first question mark.
        for (int i = 0; i < values.length; i++) {
            statement.setString(i + 1, values[i]);
        }
        return statement;
    }
}
