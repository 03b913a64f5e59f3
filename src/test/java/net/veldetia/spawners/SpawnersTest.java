package net.veldetia.spawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.UpdateApi;

/** Each job through the plug-in as the stand-in server loads it from its own plugin.yml. */
class SpawnersTest {
    private static final String SILK = "spawners.silk-touch.spawners";
    private static final Map<String, String> versions = new ConcurrentHashMap<>();
    private static HttpServer updateApi;

    @TempDir
    File plugins;
    private Server server;
    private JavaPlugin plugin;

    @BeforeAll
    static void startUpdateApi() throws Exception {
        updateApi = UpdateApi.start(0, versions);
        System.setProperty("spawners.update-url",
                "http://127.0.0.1:" + updateApi.getAddress().getPort() + "/legacy/update.php?resource=");
    }

    @AfterAll
    static void stopUpdateApi() {
        updateApi.stop(0);
    }

    /** Enables the plug-in while the update API answers apiVersion (none when null). */
    private void enable(String apiVersion) throws Exception {
        versions.clear();
        if (apiVersion != null) {
            versions.put("103803", apiVersion);
        }
        server = new Server();
        plugin = server.loadPlugin(getClass().getClassLoader(), plugins);
        server.getPluginManager().enablePlugin(plugin);
        server.getScheduler().awaitTasks();
    }

    private Player join(String name, String... permissions) {
        Player player = new Player(name, permissions);
        server.join(player);
        server.getScheduler().awaitTasks();
        return player;
    }

    private File file(String name) {
        return new File(plugins, "Spawners/" + name);
    }

    private String tag(ItemStack item) {
        return item.getItemMeta().getPersistentDataContainer()
                .get(new NamespacedKey(plugin, "entity_type"), PersistentDataType.STRING);
    }

    private Block spawner(EntityType type) {
        Block block = new Block(server.getWorld(), Material.SPAWNER);
        CreatureSpawner state = (CreatureSpawner) block.getState();
        state.setSpawnedType(type);
        state.update();
        return block;
    }

    /** Breaks the block with a pickaxe; returns the XP left to drop. */
    private int breakBlock(Player player, Block block, boolean silk) {
        ItemStack tool = new ItemStack(Material.DIAMOND_PICKAXE);
        if (silk) {
            tool.addEnchantment(Enchantment.SILK_TOUCH, 1);
        }
        player.getInventory().setItemInMainHand(tool);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        event.setExpToDrop(20);
        server.getPluginManager().callEvent(event);
        return event.getExpToDrop();
    }

    @Test
    void enableWritesBothFiles() throws Exception {
        enable("1.0");
        FileConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        assertEquals(3, config.getStringList("help").size());
        assertTrue(config.getBoolean("notify-update"));
        assertEquals("&e{0} &fSpawner", config.getString("display.name"));
        FileConfiguration names = YamlConfiguration.loadConfiguration(file("spawners.yml"));
        assertEquals("Zombie", names.getString("ZOMBIE"));
        assertEquals("Empty", names.getString("PLAYER"));
        assertTrue(server.getConsoleMessages().contains("[Spawners] Enabled Spawners version 1.0."));
    }

    @Test
    void valuesTheOwnerSetStayAndNotifyUpdateFalseChecksNothing() throws Exception {
        file("").mkdirs();
        Files.writeString(file("config.yml").toPath(), "notify-update: false\n");
        Files.writeString(file("spawners.yml").toPath(), "ZOMBIE: Walker\n");
        enable("2.0");
        assertFalse(YamlConfiguration.loadConfiguration(file("config.yml")).getBoolean("notify-update"));
        FileConfiguration names = YamlConfiguration.loadConfiguration(file("spawners.yml"));
        assertEquals("Walker", names.getString("ZOMBIE"));
        assertEquals("Skeleton", names.getString("SKELETON"));
        assertEquals(List.of("[Spawners] Enabled Spawners version 1.0."), server.getConsoleMessages());
    }

    @Test
    void updateCheckOnEnableComparesVersionsAndSurvivesAFailedRequest() throws Exception {
        enable("2.0");
        assertTrue(server.getConsoleMessages().contains("[Spawners] Spawners has new update: 2.0."));
        assertTrue(server.getConsoleMessages().contains("[Spawners] Current version: 1.0."));
        enable("1.0");
        assertTrue(server.getConsoleMessages().contains("[Spawners] You are using the latest version of: Spawners!"));
        enable(null);
        assertEquals(List.of("[Spawners] Enabled Spawners version 1.0."), server.getConsoleMessages());
    }

    @Test
    void disableIsLogged() throws Exception {
        enable("1.0");
        server.getPluginManager().disablePlugin(plugin);
        assertEquals("[Spawners] Disabled Spawners version 1.0.", server.getConsoleMessages().get(2));
    }

    @Test
    void commandAloneShowsUsage() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        assertTrue(server.dispatchCommand(steve, "spawners"));
        assertEquals(List.of("\u00A76usage: \u00A7f/spawners help"), steve.getMessages());
    }

    @Test
    void helpShowsTheConfigLinesTranslated() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        server.dispatchCommand(steve, "spawners help");
        assertEquals(3, steve.getMessages().size());
        assertEquals("\u00A76/spawners help \u00A7f- shows this list.", steve.getMessages().get(0));
    }

    @Test
    void giveGivesTheNamedPlayerATaggedSpawner() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        server.dispatchCommand(steve, "spawners give Steve zombie 5");
        ItemStack item = steve.getInventory().getContents()[0];
        assertEquals(Material.SPAWNER, item.getType());
        assertEquals(5, item.getAmount());
        assertEquals("\u00A7eZombie \u00A7fSpawner", item.getItemMeta().getDisplayName());
        assertEquals("ZOMBIE", tag(item));
    }

    @Test
    void giveToANameNotOnlineTellsTheSender() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        server.dispatchCommand(steve, "spawners give Nobody pig");
        assertEquals(List.of("\u00A7cSeems like the given name is unknown."), steve.getMessages());
        assertEquals(0, steve.getInventory().getContents().length);
    }

    @Test
    void reloadReadsEditedNames() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        Files.writeString(file("spawners.yml").toPath(), "ZOMBIE: Walker\n");
        server.dispatchCommand(steve, "spawners reload");
        assertEquals(List.of("\u00A76Spawners reloaded."), steve.getMessages());
        server.dispatchCommand(steve, "spawners give Steve zombie 1");
        assertEquals("\u00A7eWalker \u00A7fSpawner", steve.getInventory().getContents()[0].getItemMeta().getDisplayName());
    }

    @Test
    void tabCompletesSubCommandsEntitiesAndAmounts() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        var command = server.getPluginCommand("spawners");
        assertEquals(List.of("reload", "give", "help"), command.tabComplete(steve, "spawners", new String[] {""}));
        List<String> entities = command.tabComplete(steve, "spawners", new String[] {"give", "Steve", ""});
        assertEquals(EntityType.values().length, entities.size());
        assertTrue(entities.contains("zombified_piglin"));
        assertEquals(List.of("1", "5", "10"), command.tabComplete(steve, "spawners", new String[] {"give", "Steve", "pig", ""}));
        assertNull(command.tabComplete(steve, "spawners", new String[] {"give", ""}));
    }

    @Test
    void breakingASpawnerWithSilkTouchDropsItAndNoXp() throws Exception {
        enable("1.0");
        Player steve = join("Steve", SILK);
        assertEquals(0, breakBlock(steve, spawner(EntityType.SKELETON), true));
        List<ItemStack> drops = server.getWorld().getDrops();
        assertEquals(1, drops.size());
        assertEquals("\u00A7eSkeleton \u00A7fSpawner", drops.get(0).getItemMeta().getDisplayName());
        assertEquals("SKELETON", tag(drops.get(0)));
    }

    @Test
    void breakingDropsNothingInCreativeWithoutPermissionOrSilkTouchOrOnAnotherBlock() throws Exception {
        enable("1.0");
        Player creative = join("Alex", "*");
        creative.setGameMode(GameMode.CREATIVE);
        assertEquals(20, breakBlock(creative, spawner(EntityType.PIG), true));
        breakBlock(join("Nobody"), spawner(EntityType.PIG), true);
        breakBlock(join("Steve", SILK), spawner(EntityType.PIG), false);
        breakBlock(join("Sam", "*"), new Block(server.getWorld(), Material.STONE), true);
        assertTrue(server.getWorld().getDrops().isEmpty());
        assertEquals(0, breakBlock(join("Kim", SILK, "spawners.no-silk-touch.spawners"), spawner(EntityType.PIG), false));
        assertEquals("PIG", tag(server.getWorld().getDrops().get(0)));
    }

    @Test
    void placingASpawnerItemSetsItsMob() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        server.dispatchCommand(steve, "spawners give Steve zombie 1");
        Block block = new Block(server.getWorld(), Material.SPAWNER);
        server.getPluginManager().callEvent(new BlockPlaceEvent(block, steve.getInventory().getContents()[0]));
        CreatureSpawner state = (CreatureSpawner) block.getState();
        assertEquals(EntityType.ZOMBIE, state.getSpawnedType());
        assertEquals(4, state.getSpawnCount());
    }

    @Test
    void placingAPlayerSpawnerSetsSpawnCountZero() throws Exception {
        enable("1.0");
        Player steve = join("Steve");
        server.dispatchCommand(steve, "spawners give Steve player 1");
        Block block = new Block(server.getWorld(), Material.SPAWNER);
        server.getPluginManager().callEvent(new BlockPlaceEvent(block, steve.getInventory().getContents()[0]));
        CreatureSpawner state = (CreatureSpawner) block.getState();
        assertEquals(EntityType.PLAYER, state.getSpawnedType());
        assertEquals(0, state.getSpawnCount());
    }

    @Test
    void buddingAmethystDropsOnlyWithSilkTouch() throws Exception {
        enable("1.0");
        Player steve = join("Steve", "spawners.silk-touch.budding_amethyst");
        breakBlock(steve, new Block(server.getWorld(), Material.BUDDING_AMETHYST), false);
        assertTrue(server.getWorld().getDrops().isEmpty());
        breakBlock(steve, new Block(server.getWorld(), Material.BUDDING_AMETHYST), true);
        assertEquals(Material.BUDDING_AMETHYST, server.getWorld().getDrops().get(0).getType());
    }
}
