/*
 * Turns a spawner broken in survival mode into a spawner item that remembers what it spawned. The
 * player needs the silk-touch permission, plus either a silk-touch tool in the main hand or the
 * separate no-silk-touch permission. Both branches build the same item, tagged under the
 * entity_type key that SpawnerBlockPlace reads back. The item is named from Config's display.name
 * pattern, filled with the type's SpawnersConfig entry.
 */
package net.veldetia.spawners.Listeners;

import java.text.MessageFormat;

import net.veldetia.spawners.Config.Config;
import net.veldetia.spawners.Config.SpawnersConfig;
import net.veldetia.spawners.Spawners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SpawnerBlockBreak implements Listener {
    public SpawnerBlockBreak(Spawners plugin) {
        Bukkit.getPluginManager().registerEvents(this,plugin);
    }

    @EventHandler
    public void onSpawnerBlockBreak(final BlockBreakEvent event){
        // Players in any other game mode return here with no item from this listener.
        if (!event.getPlayer().getGameMode().equals(GameMode.SURVIVAL)) return;
        if (!event.getBlock().getType().equals(Material.SPAWNER)) return;
        if (!event.getPlayer().hasPermission("spawners.silk-touch.spawners")) return;
        // A player with the no-silk-touch permission but no silk-touch tool falls through to the
        // else branch; a player with neither gets no added drop.
        if (event.getPlayer().getInventory().getItemInMainHand().containsEnchantment(Enchantment.SILK_TOUCH)){
            // The block is still a spawner while the break event is handled, so its state snapshot
            // still holds the spawned type.
            CreatureSpawner creatureSpawner = (CreatureSpawner) event.getBlock().getState();
            final ItemStack drop_item = new ItemStack(Material.SPAWNER);
            ItemMeta itemMeta = drop_item.getItemMeta();
            itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(Config.get().getString("display.name"), SpawnersConfig.get().getString(creatureSpawner.getSpawnedType().toString()))));
            // The enum constant's string is stored so that SpawnerBlockPlace can pass it straight
            // back to EntityType.valueOf.
            itemMeta.getPersistentDataContainer().set(new NamespacedKey(Spawners.getInstance(),"entity_type"), PersistentDataType.STRING,creatureSpawner.getSpawnedType().toString());
            drop_item.setItemMeta(itemMeta);
            event.getBlock().getWorld().dropItem(event.getBlock().getLocation(),drop_item);
            // Experience is set to zero, so the spawner item replaces the orbs that breaking a
            // spawner would otherwise give.
            event.setExpToDrop(0);
        } else if (event.getPlayer().hasPermission("spawners.no-silk-touch.spawners")) {
            CreatureSpawner creatureSpawner = (CreatureSpawner) event.getBlock().getState();
            final ItemStack drop_item = new ItemStack(Material.SPAWNER);
            ItemMeta itemMeta = drop_item.getItemMeta();
            itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(Config.get().getString("display.name"), SpawnersConfig.get().getString(creatureSpawner.getSpawnedType().toString()))));
            itemMeta.getPersistentDataContainer().set(new NamespacedKey(Spawners.getInstance(),"entity_type"), PersistentDataType.STRING,creatureSpawner.getSpawnedType().toString());
            drop_item.setItemMeta(itemMeta);
            event.getBlock().getWorld().dropItem(event.getBlock().getLocation(),drop_item);
            event.setExpToDrop(0);
        }
    }
}
