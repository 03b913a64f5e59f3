/*
 * Drives the whole plug-in through the test Server. Before each test, a new server loads the main
 * class named in plugin.yml into a fresh temporary plugins folder, enables it and waits for its
 * scheduled tasks. Tests then act as players or the console and check the saved YAML files, chat,
 * console lines, inventories, dropped items and placed spawners. A local HTTP server, started
 * once, answers update checks from the shared versions map.
 */
package net.veldetia.spawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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
import org.bukkit.Server;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.UpdateApi;

/** Runs the plug-in as the stand-in server loads it from its plugin.yml. */
class SpawnersTest {
    /**
     * The permission a player needs for a silk-touched spawner to drop as an item.
     */
    private static final String SILK = "spawners.silk-touch.spawners";
    private static final String ENABLED = "[Spawners] Enabled Spawners version 1.0.";
    private static final Map<String, String> versions = new ConcurrentHashMap<>();

    /**
     * JUnit gives each test a new empty folder, so the data folder plugins/Spawners starts without
     * files.
     */
    @TempDir
    File plugins;
    private Server server;
    private JavaPlugin plugin;

    @BeforeAll
    static void startUpdateApi() throws Exception {
        // Started once for all tests and left running. Its port is read back from the address and
        // put into the URL that UpdateChecker reads, with the resource id appended.
        HttpServer updateApi = UpdateApi.start(0, versions);
        System.setProperty("spawners.update-url",
                "http://127.0.0.1:" + updateApi.getAddress().getPort() + "/legacy/update.php?resource=");
    }

    @BeforeEach
    void enable() throws Exception {
        enable(null);
    }

    /** Enables the plug-in while the update API answers apiVersion (404 when null). */
    private void enable(String apiVersion) throws Exception {
        // Cleared first so that an answer from an earlier test never carries over.
        versions.clear();
        if (apiVersion != null) {
            versions.put("103803", apiVersion);
        }
        // Each new server also becomes the one that Bukkit.getServer() returns. A test that calls
        // enable again therefore starts with an empty console, no players and an empty world, but
        // keeps the files in the temp folder.
        server = new Server();
        plugin = server.loadPlugin(getClass().getClassLoader(), plugins);
        server.getPluginManager().enablePlugin(plugin);
        // Lets the asynchronous update check finish, so its console lines are in place before any
        // assertion.
        server.getScheduler().awaitTasks();
    }

    private Player join(String name, String... permissions) {
        Player player = new Player(name, permissions);
        server.join(player);
        server.getScheduler().awaitTasks();
        return player;
    }

    /** Steve joins and types each command. */
    private Player steve(String... commands) {
        Player steve = join("Steve");
        for (String command : commands) {
            server.dispatchCommand(steve, command);
        }
        return steve;
    }

    private FileConfiguration file(String name) {
        // Reads the file from disk again, so it shows what the plug-in saved rather than what it
        // holds in memory.
        return YamlConfiguration.loadConfiguration(new File(plugins, "Spawners/" + name));
    }

    private void write(String name, String text) throws Exception {
        // Works only once the folder exists; the @BeforeEach enable creates plugins/Spawners when
        // it saves the default files.
        Files.writeString(new File(plugins, "Spawners/" + name).toPath(), text);
    }

    /** Type, amount, display name and tags of the player's item in that slot. */
    private static String item(Player player, int slot) {
        return player.getInventory().getContents()[slot].toString();
    }

    private String drops() {
        // Drops collect in the server's one world for the rest of the test, so later checks also
        // see earlier drops.
        return server.getWorld().getDrops().toString();
    }

    private List<String> tab(String... args) {
        return server.getPluginCommand("spawners").tabComplete(join("Steve"), "spawners", args);
    }

    @Test
    void enableWritesBothFiles() {
        FileConfiguration config = file("config.yml");
        // These are the defaults written on the first enable. In display.name, {0} stands for the
        // mob's name from spawners.yml: give with zombie yields "§eZombie §fSpawner".
        assertEquals(3, config.getStringList("help").size());
        assertTrue(config.getBoolean("notify-update"));
        assertEquals("&e{0} &fSpawner", config.getString("display.name"));
        FileConfiguration names = file("spawners.yml");
        for (EntityType type : EntityType.values()) {
            assertNotNull(names.getString(type.name()), type.name());
        }
        assertTrue(server.getConsoleMessages().contains(ENABLED));
    }

    @Test
    void valuesTheOwnerSetStayAndNotifyUpdateFalseChecksNothing() throws Exception {
        // Written before the second enable, as an owner's edits; the first enable has already made
        // the folder.
        write("config.yml", "notify-update: false\n");
        write("spawners.yml", "ZOMBIE: Walker\n");
        enable("2.0");
        assertEquals(false, file("config.yml").getBoolean("notify-update"));
        assertEquals("Walker", file("spawners.yml").getString("ZOMBIE"));
        // SKELETON, which is absent from the owner's file, is filled in with its default, while
        // ZOMBIE keeps Walker.
        assertEquals("Skeleton", file("spawners.yml").getString("SKELETON"));
        // Only the enable line appears: with notify-update false, nothing about updates is logged
        // even though the API answers 2.0.
        assertEquals(List.of(ENABLED), server.getConsoleMessages());
    }

    @Test
    void updateCheckOnEnableComparesVersionsAndSurvivesAFailedRequest() throws Exception {
        // This comes from the 404 in @BeforeEach: a failed request adds no console line.
        assertEquals(List.of(ENABLED), server.getConsoleMessages());
        enable("2.0");
        assertEquals(List.of(ENABLED, "[Spawners] Spawners has new update: 2.0.", "[Spawners] Current version: 1.0."),
                server.getConsoleMessages());
        enable("1.0");
        // Index 1 is the line right after the enable line on this new server's console. Equal
        // versions give the up-to-date message.
        assertEquals("[Spawners] You are using the latest version of: Spawners!", server.getConsoleMessages().get(1));
    }

    @Test
    void disableIsLogged() {
        server.getPluginManager().disablePlugin(plugin);
        assertEquals("[Spawners] Disabled Spawners version 1.0.", server.getConsoleMessages().get(1));
    }

    @Test
    void commandAloneShowsUsage() {
        assertEquals(List.of("§6usage: §f/spawners help"), steve("spawners").getMessages());
    }

    @Test
    void helpShowsTheConfigLinesTranslated() {
        List<String> help = steve("spawners help").getMessages();
        assertEquals(3, help.size());
        assertEquals("§6/spawners help §f- shows this list.", help.get(0));
    }

    @Test
    void giveGivesTheNamedPlayerATaggedSpawner() {
        Player alex = join("Alex");
        Player steve = steve("spawners give Steve zombie 5", "spawners give Alex zombified_piglin");
        // Five zombies sit in one stack in slot 0. The name is display.name with {0} as Zombie,
        // and the tag key carries the plug-in's name in lower case.
        assertEquals("SPAWNER x5 §eZombie §fSpawner {spawners:entity_type=ZOMBIE}", item(steve, 0));
        // There is only one slot, so the second give went to Alex and not to the sender.
        assertEquals(1, steve.getInventory().getContents().length);
        assertEquals("SPAWNER x1 §eZombified Piglin §fSpawner {spawners:entity_type=ZOMBIFIED_PIGLIN}", item(alex, 0));
    }

    @Test
    void giveToANameNotOnlineTellsTheSender() {
        assertEquals(List.of("§cSeems like the given name is unknown."), steve("spawners give Nobody pig").getMessages());
    }

    @Test
    void reloadReadsEditedNames() throws Exception {
        write("spawners.yml", "ZOMBIE: Walker\n");
        Player steve = steve("spawners reload", "spawners give Steve zombie 1");
        // The player sees the reply in gold, while the console sees the same reply with the colour
        // codes stripped.
        assertEquals("§6Spawners reloaded.", steve.getMessages().get(0));
        assertTrue(item(steve, 0).contains("§eWalker §fSpawner"));
        server.dispatchCommand(server.getConsoleSender(), "spawners reload");
        assertEquals("Spawners reloaded.", server.getConsoleMessages().get(1));
    }

    @Test
    void tabCompletesSubCommandsEntitiesAndAmounts() {
        assertEquals(List.of("reload", "give", "help"), tab(""));
        assertEquals(EntityType.values().length, tab("give", "Steve", "").size());
        assertTrue(tab("give", "Steve", "").contains("zombie_villager"));
        assertEquals(List.of("1", "5", "10"), tab("give", "Steve", "pig", ""));
        // For the player-name word the completer returns null, which Bukkit takes as a cue to
        // suggest the names of online players.
        assertNull(tab("give", ""));
    }

    @Test
    void breakingASpawnerWithSilkTouchDropsItAndNoXp() {
        // Silk touch plus the permission drops the spawner as the same tagged item that give
        // makes. The 29 XP that breakBlock sets is cut to 0.
        assertEquals(0, server.breakBlock(join("Steve", SILK), Material.SPAWNER, EntityType.SKELETON, true).getExpToDrop());
        assertEquals("[SPAWNER x1 §eSkeleton §fSpawner {spawners:entity_type=SKELETON}]", drops());
    }

    @Test
    void breakingDropsNothingInCreativeWithoutPermissionOrSilkTouchOrOnAnotherBlock() {
        Player creative = join("Alex", "*");
        creative.setGameMode(GameMode.CREATIVE);
        // Creative mode drops nothing and leaves the XP at 29, even with every permission.
        assertEquals(29, server.breakBlock(creative, Material.SPAWNER, EntityType.PIG, true).getExpToDrop());
        // Missing permission, missing silk touch and a stone block each drop nothing as well; the
        // empty list below checks all three together.
        server.breakBlock(join("Nobody"), Material.SPAWNER, EntityType.PIG, true);
        server.breakBlock(join("Steve", SILK), Material.SPAWNER, EntityType.PIG, false);
        server.breakBlock(join("Sam", "*"), Material.STONE, null, true);
        assertEquals("[]", drops());
        // spawners.no-silk-touch.spawners lets Kim's plain pickaxe drop the spawner too, again
        // with 0 XP.
        Player noSilk = join("Kim", SILK, "spawners.no-silk-touch.spawners");
        assertEquals(0, server.breakBlock(noSilk, Material.SPAWNER, EntityType.PIG, false).getExpToDrop());
        assertEquals("[SPAWNER x1 §ePig §fSpawner {spawners:entity_type=PIG}]", drops());
    }

    @Test
    void placingSetsTheItemsMobAndZeroSpawnCountForPlayerAndLeavesAnUntaggedSpawner() {
        Player steve = steve("spawners give Steve zombie 1", "spawners give Steve player 1");
        // The zombie spawner takes its mob from the item's tag and keeps the block's spawn count
        // of 4.
        CreatureSpawner zombie = (CreatureSpawner) server.placeBlock(steve.getInventory().getContents()[0]).getState();
        assertEquals(EntityType.ZOMBIE, zombie.getSpawnedType());
        assertEquals(4, zombie.getSpawnCount());
        CreatureSpawner player = (CreatureSpawner) server.placeBlock(steve.getInventory().getContents()[1]).getState();
        assertEquals(EntityType.PLAYER, player.getSpawnedType());
        assertEquals(0, player.getSpawnCount());
        CreatureSpawner plain = (CreatureSpawner) server.placeBlock(new ItemStack(Material.SPAWNER)).getState();
        // An item without the tag leaves the block as it was, spawning PIG.
        assertEquals(EntityType.PIG, plain.getSpawnedType());
    }

    @Test
    void buddingAmethystDropsOnlyWithSilkTouch() {
        Player steve = join("Steve", "spawners.silk-touch.budding_amethyst");
        server.breakBlock(steve, Material.BUDDING_AMETHYST, null, false);
        assertEquals("[]", drops());
        server.breakBlock(steve, Material.BUDDING_AMETHYST, null, true);
        // The drop is a plain item, with no display name and no tags.
        assertEquals("[BUDDING_AMETHYST x1 null {}]", drops());
    }

    @Test
    void joinNoticeTellsAnAdminOfAnotherVersionOnly() {
        // This is set after enable, so the answer is fetched again when each player joins, not
        // only on enable.
        versions.put("103803", "2.0");
        assertEquals(List.of("§6Spawners has new version: §f2.0§6.", "§6Current version: §f1.0§6."),
                join("Alex", "spawners.reload").getMessages());
        assertEquals(List.of(), join("Bob").getMessages());
        versions.put("103803", "1.0");
        assertEquals(List.of(), join("Sam", "spawners.reload").getMessages());
    }
}
