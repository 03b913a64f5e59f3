/*
 * Plugin entry point: on enable it stores itself as the shared instance, writes default keys into
 * two configuration files, constructs four listeners, binds the spawners command executor and,
 * when notify-update is true, compares its own version with the one UpdateChecker reports and
 * prints the result to the console. The static instance is the state other classes reach through
 * getInstance; it is null until onEnable runs, so callers such as PlayerNotify's join handler
 * depend on enable having happened first.
 */
package net.veldetia.spawners;

import net.veldetia.spawners.Command.SpawnersCommand;
import net.veldetia.spawners.Config.Config;
import net.veldetia.spawners.Config.SpawnersConfig;
import net.veldetia.spawners.Listeners.BuddingAmethystSilkTouch;
import net.veldetia.spawners.Listeners.SpawnerBlockBreak;
import net.veldetia.spawners.Listeners.SpawnerBlockPlace;
import net.veldetia.spawners.Version.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public final class Spawners extends JavaPlugin {
    /**
     * Assigned in onEnable and not cleared in onDisable, so after a disable it still refers to
     * this plugin object.
     */
    private static Spawners instance;

    @Override
    public void onEnable() {
        // With copyDefaults(true), keys in the bundled config.yml that the saved file lacks are
        // still readable from memory; saveDefaultConfig copies the bundled file to the data folder
        // only when none exists yet.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        // Set before the listeners and the update check are created, because PlayerNotify's
        // handler and the callback below both read it through getInstance.
        instance = this;
        //Config

        Config.setup();
        // Config is handled apart from getConfig(); addDefault only registers a fallback in
        // memory, so getBoolean("notify-update") already yields true before the file holds the
        // key.
        Config.get().addDefault("notify-update", true);
        // {0} marks a slot in the display-name template, and the & prefixes are the same
        // colour-code form translated in the console messages here.
        Config.get().addDefault("display.name", "&e{0} &fSpawner");
        // With copyDefaults(true), the save that follows writes each default key missing from the
        // file while leaving values a server owner already edited as they are.
        Config.get().options().copyDefaults(true);
        // Must come after copyDefaults, otherwise the defaults added above stay in memory and
        // never reach the file.
        Config.save();

        // Same setup, addDefault, copyDefaults and save sequence as Config, applied to a second
        // file mapping entity-type style constant names to readable labels.
        SpawnersConfig.setup();
        // Keys are spelled like Bukkit EntityType constant names; an owner can change a label in
        // the file and the change survives restarts, since addDefault never replaces a stored
        // value.
        SpawnersConfig.get().addDefault("ALLAY", "Allay");
        SpawnersConfig.get().addDefault("AREA_EFFECT_CLOUD", "Area Effect Cloud");
        SpawnersConfig.get().addDefault("ARMOR_STAND", "Armor Stand");
        SpawnersConfig.get().addDefault("ARROW", "Arrow");
        SpawnersConfig.get().addDefault("AXOLOTL", "Axolotl");
        SpawnersConfig.get().addDefault("BAT", "Bat");
        SpawnersConfig.get().addDefault("BEE", "Bee");
        SpawnersConfig.get().addDefault("BLAZE", "Blaze");
        SpawnersConfig.get().addDefault("BOAT", "Boat");
        SpawnersConfig.get().addDefault("CAT", "Cat");
        SpawnersConfig.get().addDefault("CAVE_SPIDER", "Cave Spider");
        SpawnersConfig.get().addDefault("CHEST_BOAT", "Chest Boat");
        SpawnersConfig.get().addDefault("CHICKEN", "Chicken");
        SpawnersConfig.get().addDefault("COD", "Cod");
        SpawnersConfig.get().addDefault("COW", "Cow");
        SpawnersConfig.get().addDefault("CREEPER", "Creeper");
        SpawnersConfig.get().addDefault("DOLPHIN", "Dolphin");
        SpawnersConfig.get().addDefault("DONKEY", "Donkey");
        SpawnersConfig.get().addDefault("DRAGON_FIREBALL", "Dragon Fireball");
        SpawnersConfig.get().addDefault("DROPPED_ITEM", "Dropped Item");
        SpawnersConfig.get().addDefault("DROWNED", "Drowned");
        SpawnersConfig.get().addDefault("EGG", "Egg");
        SpawnersConfig.get().addDefault("ELDER_GUARDIAN", "Elder Guardian");
        SpawnersConfig.get().addDefault("ENDER_CRYSTAL", "Ender Crystal");
        SpawnersConfig.get().addDefault("ENDER_DRAGON", "Ender Dragon");
        SpawnersConfig.get().addDefault("ENDER_PEARL", "Ender Pearl");
        SpawnersConfig.get().addDefault("ENDER_SIGNAL", "Ender Signal");
        SpawnersConfig.get().addDefault("ENDERMAN", "Enderman");
        SpawnersConfig.get().addDefault("ENDERMITE", "Endermite");
        SpawnersConfig.get().addDefault("EVOKER", "Evoker");
        SpawnersConfig.get().addDefault("EVOKER_FANGS", "Evoker Fangs");
        SpawnersConfig.get().addDefault("EXPERIENCE_ORB", "Experience Orb");
        SpawnersConfig.get().addDefault("FALLING_BLOCK", "Falling Block");
        SpawnersConfig.get().addDefault("FIREBALL", "Fireball");
        SpawnersConfig.get().addDefault("FIREWORK", "Firework");
        SpawnersConfig.get().addDefault("FISHING_HOOK", "Fishing Hook");
        SpawnersConfig.get().addDefault("FOX", "Fox");
        SpawnersConfig.get().addDefault("FROG", "Frog");
        SpawnersConfig.get().addDefault("GHAST", "Ghast");
        SpawnersConfig.get().addDefault("GIANT", "Giant");
        SpawnersConfig.get().addDefault("GLOW_ITEM_FRAME", "Glow Item Frame");
        SpawnersConfig.get().addDefault("GLOW_SQUID", "Glow Squid");
        SpawnersConfig.get().addDefault("GOAT", "Goat");
        SpawnersConfig.get().addDefault("GUARDIAN", "Guardian");
        SpawnersConfig.get().addDefault("HOGLIN", "Hoglin");
        SpawnersConfig.get().addDefault("HORSE", "Horse");
        SpawnersConfig.get().addDefault("HUSK", "Husk");
        SpawnersConfig.get().addDefault("ILLUSIONER", "Illusioner");
        SpawnersConfig.get().addDefault("IRON_GOLEM", "Iron Golem");
        SpawnersConfig.get().addDefault("ITEM_FRAME", "Item Frame");
        SpawnersConfig.get().addDefault("LEASH_HITCH", "Leash Hitch");
        SpawnersConfig.get().addDefault("LIGHTNING", "Lightning");
        SpawnersConfig.get().addDefault("LLAMA", "Llama");
        SpawnersConfig.get().addDefault("LLAMA_SPIT", "Llama Spit");
        SpawnersConfig.get().addDefault("MAGMA_CUBE", "Magma Cube");
        SpawnersConfig.get().addDefault("MARKER", "Marker");
        SpawnersConfig.get().addDefault("MINECART", "Minecart");
        SpawnersConfig.get().addDefault("MINECART_CHEST", "Minecart Chest");
        SpawnersConfig.get().addDefault("MINECART_COMMAND", "Minecart Command");
        SpawnersConfig.get().addDefault("MINECART_FURNACE", "Minecart Furnace");
        SpawnersConfig.get().addDefault("MINECART_HOPPER", "Minecart Hopper");
        SpawnersConfig.get().addDefault("MINECART_MOB_SPAWNER", "Minecart Mob Spawner");
        SpawnersConfig.get().addDefault("MINECART_TNT", "Minecart TNT");
        SpawnersConfig.get().addDefault("MULE", "Mule");
        SpawnersConfig.get().addDefault("OCELOT", "Ocelot");
        SpawnersConfig.get().addDefault("PAINTING", "Painting");
        SpawnersConfig.get().addDefault("PANDA", "Panda");
        SpawnersConfig.get().addDefault("PARROT", "Parrot");
        SpawnersConfig.get().addDefault("PHANTOM", "Phantom");
        SpawnersConfig.get().addDefault("PIG", "Pig");
        SpawnersConfig.get().addDefault("PIGLIN", "Piglin");
        SpawnersConfig.get().addDefault("PIGLIN_BRUTE", "Piglin Brute");
        SpawnersConfig.get().addDefault("PILLAGER", "Pillager");
        // PLAYER is the one key whose label does not restate its own name; it reads Empty.
        SpawnersConfig.get().addDefault("PLAYER", "Empty");
        SpawnersConfig.get().addDefault("POLAR_BEAR", "Polar Bear");
        SpawnersConfig.get().addDefault("PRIMED_TNT", "Primed TNT");
        SpawnersConfig.get().addDefault("PUFFERFISH", "Pufferfish");
        SpawnersConfig.get().addDefault("RABBIT", "Rabbit");
        SpawnersConfig.get().addDefault("RAVAGER", "Ravager");
        SpawnersConfig.get().addDefault("SALMON", "Salmon");
        SpawnersConfig.get().addDefault("SHEEP", "Sheep");
        SpawnersConfig.get().addDefault("SHULKER", "Shulker");
        SpawnersConfig.get().addDefault("SHULKER_BULLET", "Shulker Bullet");
        SpawnersConfig.get().addDefault("SILVERFISH", "Silverfish");
        SpawnersConfig.get().addDefault("SKELETON", "Skeleton");
        SpawnersConfig.get().addDefault("SKELETON_HORSE", "Skeleton Horse");
        SpawnersConfig.get().addDefault("SLIME", "Slime");
        SpawnersConfig.get().addDefault("SMALL_FIREBALL", "Small Fireball");
        SpawnersConfig.get().addDefault("SNOWBALL", "Snowball");
        SpawnersConfig.get().addDefault("SNOWMAN", "Snowman");
        SpawnersConfig.get().addDefault("SPECTRAL_ARROW", "Spectral Arrow");
        SpawnersConfig.get().addDefault("SPIDER", "Spider");
        SpawnersConfig.get().addDefault("SPLASH_POTION", "Splash Potion");
        SpawnersConfig.get().addDefault("SQUID", "Squid");
        SpawnersConfig.get().addDefault("STRAY", "Stray");
        SpawnersConfig.get().addDefault("STRIDER", "Strider");
        SpawnersConfig.get().addDefault("TADPOLE", "Tadpole");
        SpawnersConfig.get().addDefault("THROWN_EXP_BOTTLE", "Thrown EXP Bottle");
        SpawnersConfig.get().addDefault("TRADER_LLAMA", "Trader Llama");
        SpawnersConfig.get().addDefault("TRIDENT", "Trident");
        SpawnersConfig.get().addDefault("TROPICAL_FISH", "Tropical Fish");
        SpawnersConfig.get().addDefault("TURTLE", "Turtle");
        // UNKNOWN gets a label as well, so a lookup by that constant name still finds an entry.
        SpawnersConfig.get().addDefault("UNKNOWN", "Unknown");
        SpawnersConfig.get().addDefault("VEX", "Vex");
        SpawnersConfig.get().addDefault("VILLAGER", "Villager");
        SpawnersConfig.get().addDefault("VINDICATOR", "Vindicator");
        SpawnersConfig.get().addDefault("WANDERING_TRADER", "Wandering Trader");
        SpawnersConfig.get().addDefault("WARDEN", "Warden");
        SpawnersConfig.get().addDefault("WITCH", "Witch");
        SpawnersConfig.get().addDefault("WITHER", "Wither");
        SpawnersConfig.get().addDefault("WITHER_SKELETON", "Wither Skeleton");
        SpawnersConfig.get().addDefault("WITHER_SKULL", "Wither Skull");
        SpawnersConfig.get().addDefault("WOLF", "Wolf");
        SpawnersConfig.get().addDefault("ZOGLIN", "Zoglin");
        SpawnersConfig.get().addDefault("ZOMBIE", "Zombie");
        SpawnersConfig.get().addDefault("ZOMBIE_HORSE", "Zombie Horse");
        SpawnersConfig.get().addDefault("ZOMBIE_VILLAGER", "Zombie Villager");
        SpawnersConfig.get().addDefault("ZOMBIFIED_PIGLIN", "Zombified Piglin");
        // Without these two calls the labels would exist only in memory and the file would gain
        // none of the entries it lacks.
        SpawnersConfig.get().options().copyDefaults(true);
        SpawnersConfig.save();


        // PlayerNotify's constructor registers itself with the plugin manager; the objects built
        // on these four lines are not stored in any field.
        new BuddingAmethystSilkTouch(this);
        new SpawnerBlockPlace(this);
        new SpawnerBlockBreak(this);
        new PlayerNotify(this);

        //Command Stuff
        getCommand("spawners").setExecutor(new SpawnersCommand());

        //Console Messages
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[Spawners] &aEnabled&6 Spawners version &f" + this.getDescription().getVersion() + "&6."));

        // Read after the default was added and saved, so a file without the key counts as true.
        if (Config.get().getBoolean("notify-update")) {

            // getVersion passes the version string it obtains to this lambda; the console messages
            // are sent from inside the lambda rather than after the call returns.
            new UpdateChecker(getInstance(), 103803).getVersion(version -> {
                // Case is ignored here, so 1.2a and 1.2A count as the latest version, whereas
                // PlayerNotify's join notice compares with equals.
                if (getInstance().getDescription().getVersion().equalsIgnoreCase(version)) {
                    getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[Spawners] &6You are using the latest version of: &fSpawners&6!"));
                } else {
                    // Any difference counts as an update, including a reported version older than
                    // the running one, since no ordering between versions is computed.
                    getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[Spawners] &fSpawners&c has new update: &f" + version + "&c."));
                    getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[Spawners] &cCurrent version: &f" + getDescription().getVersion() + "&c."));
                }
            });
        }
    }

    @Override
    public void onDisable() {
        // Only logs; the static instance and the loaded configuration are left untouched.
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&a[Spawners] &cDisabled&6 Spawners version &f" + this.getDescription().getVersion() + "&6."));
    }

    /**
     * Returns null before the first onEnable, so static callers must run after the plugin is
     * enabled.
     */
    public static Spawners getInstance() {
        return instance;
    }
}
