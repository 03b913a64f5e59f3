/*
 * Holds spawners.yml, the name shown for each mob, in static fields shared across the plug-in.
 * get, save and reload all depend on the file that setup() sets, so setup() has to come first.
 * Because reload swaps in a fresh object, a configuration kept from an earlier get() keeps the old
 * values.
 */
package net.veldetia.spawners.Config;

import java.io.File;
import java.io.IOException;

import net.veldetia.spawners.Spawners;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The data folder's spawners.yml: the display name of each entity type, under its upper-case name.
 */
public class SpawnersConfig {

    private static File file;
    private static FileConfiguration config;

    public static void setup() {
        file = new File(Spawners.getInstance().getDataFolder(), "spawners.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return config;
    }

    public static void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // Only logged, not thrown.
            Spawners.getInstance().getLogger().severe("Could not save " + file + ": " + e.getMessage());
        }
    }

    public static void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

}
