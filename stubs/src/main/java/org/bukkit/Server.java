// Stand-in for the Bukkit server: loads a plug-in, holds the players, one world, the commands, the
// console (messages kept without colour codes) and the scheduler, and acts for players.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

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

    public Server() {
        // Each new server replaces the previous one in Bukkit; the real Bukkit.setServer throws
        // once a server has already been set.
        Bukkit.setServer(this);
    }

    /** Creates the main class that plugin.yml names, with data folder pluginsFolder/NAME. */
    public JavaPlugin loadPlugin(ClassLoader classLoader, File pluginsFolder) throws Exception {
        PluginDescriptionFile description =
                new PluginDescriptionFile(new Yaml().load(classLoader.getResourceAsStream("plugin.yml")));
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

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player breaks a block (a spawner of mob) holding a pickaxe, with silk touch if asked. */
    public BlockBreakEvent breakBlock(Player player, Material type, EntityType mob, boolean silk) {
        Block block = new Block(world, type);
        if (mob != null) {
            CreatureSpawner state = (CreatureSpawner) block.getState();
            state.setSpawnedType(mob);
            state.update();
        }
        ItemStack tool = new ItemStack(Material.DIAMOND_PICKAXE);
        if (silk) {
            tool.addEnchantment(Enchantment.SILK_TOUCH, 1);
        }
        player.getInventory().setItemInMainHand(tool);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        // A spawner always gives a fixed 29 XP here, whereas the game rolls a spawner's XP from a
        // range; other blocks give 0.
        event.setExpToDrop(type == Material.SPAWNER ? 29 : 0);
        pluginManager.callEvent(event);
        return event;
    }

    /** Places the item as a block and returns the block. */
    public Block placeBlock(ItemStack item) {
        Block block = new Block(world, item.getType());
        pluginManager.callEvent(new BlockPlaceEvent(block, item));
        return block;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player getPlayerExact(String name) {
        // The lookup here is exact and case-sensitive; Bukkit's getPlayerExact ignores case.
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

    public List<String> getConsoleMessages() {
        return consoleMessages;
    }
}
