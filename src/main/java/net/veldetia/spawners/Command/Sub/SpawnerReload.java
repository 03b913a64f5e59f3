/*
 * Handles /spawners reload by reloading both configuration files and confirming to the sender.
 */
package net.veldetia.spawners.Command.Sub;

import net.veldetia.spawners.Command.SpawnersSubCommand;
import net.veldetia.spawners.Config.Config;
import net.veldetia.spawners.Config.SpawnersConfig;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class SpawnerReload extends SpawnersSubCommand {
    @Override
    public String getName() {
        return "reload";
    }

    @Override
    public String getDescription() {
        return "allows to reload the config files";
    }

    @Override
    public String getSyntax() {
        return "/spawner reload";
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        // Config is reloaded first, then SpawnersConfig, and the confirmation is sent only after
        // both calls return.
        Config.reload();
        SpawnersConfig.reload();
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6Spawners reloaded."));
    }
}
