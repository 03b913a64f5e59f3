/*
 * Keeps config.yml from the plug-in's data folder in static fields that the whole plug-in shares.
 * setup() must run before get, save or reload: before it, get returns null and the other two fail.
 * reload puts in a new object, so a configuration taken from get() earlier no longer follows the
 * file.
 */
package net.veldetia.spawners.Config;

import java.io.File;
import java.io.IOException;

import net.veldetia.spawners.Spawners;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The data folder's config.yml, the file that saveDefaultConfig writes: the help list, notify-update
 * and display.name.
 */
public class Config {

    private static File file;
    private static FileConfiguration config;

    public static void setup() {
        file = new File(Spawners.getInstance().getDataFolder(), "config.yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return config;
    }

    public static void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only logged and is not thrown, so the values stay in memory.
            Spawners.getInstance().getLogger().severe("Could not save " + file + ": " + e.getMessage());
        }
    }

    public static void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }

}
