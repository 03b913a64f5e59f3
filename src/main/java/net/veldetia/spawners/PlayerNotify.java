/*
 * Tells a joining player who holds spawners.reload, when notify-update is on in Config, both the
 * running version and the one UpdateChecker reports, if the two differ.
 */
package net.veldetia.spawners;

import net.veldetia.spawners.Config.Config;
import net.veldetia.spawners.Version.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerNotify implements Listener {

    /**
     * Registers itself when constructed, so one construction in onEnable is enough; a second
     * construction would register another handler and each message would be sent twice.
     */
    public PlayerNotify(Spawners plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        if (Config.get().getBoolean("notify-update")) {
            if (e.getPlayer().hasPermission("spawners.reload")) {
                new UpdateChecker(Spawners.getInstance(), 103803).getVersion(version -> {
                    // Exact, case-sensitive match: any mismatch, older or newer, sends both lines.
                    if (!Spawners.getInstance().getDescription().getVersion().equals(version)) {
                        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Spawners has new version: &f" + version + "&6."));
                        e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Current version: &f" + Spawners.getInstance().getDescription().getVersion() + "&6."));
                    }
                });
            }
        }
    }

}
