// Stand-in for the Bukkit server: loads a plug-in from its plugin.yml and holds the online players,
// one world, the plug-ins' commands, the console and the scheduler.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<String> consoleMessages = new CopyOnWriteArrayList<>();
    private final CommandSender consoleSender = message -> {
        String text = ChatColor.stripColor(message);
        consoleMessages.add(text);
        System.out.println(text);
    };

    /** Becomes the server that Bukkit's static calls reach. */
    public Server() {
        Bukkit.setServer(this);
    }

    /**
     * Reads plugin.yml through the class loader, creates the main class with its data folder
     * pluginsFolder/NAME and registers its commands; enabling is PluginManager.enablePlugin.
     */
    public JavaPlugin loadPlugin(ClassLoader classLoader, File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = classLoader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, classLoader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()));
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand());
        }
        return plugin;
    }

    /** Puts the player online and calls PlayerJoinEvent. */
    public void join(Player player) {
        players.put(player.getName(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** Runs "label args..." as the sender typed it; false when no plug-in has that command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld() {
        return world;
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    /** What the console was sent, colour codes removed. */
    public List<String> getConsoleMessages() {
        return consoleMessages;
    }
}
