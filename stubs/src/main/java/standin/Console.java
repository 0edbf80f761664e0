// Stand-in of a Minecraft server, which is not rebuilt here.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The stand-in server's console: java -jar standin-server.jar PLUGIN.jar SERVER_FOLDER, then lines
 * "/..." (as Steve), "console /...", "tab /...", "entities" and "stop".
 */
public final class Console {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[1]));
        server.enable(new File(args[0]));
        StandInPlayer steve = server.addPlayer("Steve", "textdisplay.use");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            if (line.startsWith("/")) {
                server.dispatchCommand(steve, line.substring(1));
            } else if (line.startsWith("console /")) {
                server.dispatchCommand(server.getConsoleSender(), line.substring("console /".length()));
            } else if (line.startsWith("tab /")) {
                System.out.println(String.join(" ", server.complete(steve, line.substring("tab /".length()))));
            } else if (line.equals("entities")) {
                server.entities.values().forEach(System.out::println);
            } else if (!line.isBlank()) {
                System.out.println("Type /..., console /..., tab /..., entities or stop");
            }
            server.log.forEach(System.out::println);
            server.log.clear();
        }
        server.disable();
        // bStats keeps a thread alive, so the process is ended here, as a server ends itself.
        System.exit(0);
    }
}
