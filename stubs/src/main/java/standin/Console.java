// Stand-in for a server's console: loads the plug-in jar given as the argument on the Bukkit
// stand-in, then runs the lines of standard input (see README) until "stop" or their end.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        ClassLoader jar = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()});
        JavaPlugin plugin = server.loadPlugin(jar, new File("plugins"));
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().awaitTasks();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                run(server, line.split(" ", -1));
                server.getScheduler().awaitTasks();
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private static void run(Server server, String[] words) {
        String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
        if (words[0].equals("join")) {
            server.join(new Player(words[1], rest));
            return;
        }
        // Console commands need a leading slash here; a server console also runs them without one.
        if (words[0].startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), String.join(" ", words).substring(1));
            return;
        }
        Player player = server.getPlayerExact(words[0]);
        String action = player == null || words.length < 2 ? "" : words[1];
        if (action.startsWith("/")) {
            if (!server.dispatchCommand(player, String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1))) {
                System.out.println("Unknown command.");
            }
        } else if (action.equals("tab")) {
            List<String> completions = server.getPluginCommand(rest[0]).tabComplete(player, rest[0], Arrays.copyOfRange(rest, 1, rest.length));
            System.out.println(completions == null ? "[]" : completions);
        } else if (action.equals("break")) {
            boolean silk = words[words.length - 1].equals("silk");
            EntityType mob = rest.length > (silk ? 2 : 1) ? EntityType.valueOf(rest[1].toUpperCase(Locale.ROOT)) : null;
            BlockBreakEvent event = server.breakBlock(player, Material.valueOf(rest[0].toUpperCase(Locale.ROOT)), mob, silk);
            server.getWorld().getDrops().forEach(item -> System.out.println("dropped " + item));
            server.getWorld().getDrops().clear();
            System.out.println("XP to drop: " + event.getExpToDrop());
        } else if (action.equals("place")) {
            Block block = server.placeBlock(player.getInventory().getContents()[Integer.parseInt(rest[0])]);
            System.out.println("placed " + block.getType() + " " + block.getState());
        } else if (action.equals("inv")) {
            System.out.println(Arrays.toString(player.getInventory().getContents()));
        } else {
            System.out.println("Not a player who joined, or not a line that README names.");
        }
    }
}
