/*
 * Adds a budding amethyst item drop when a player breaks that block while holding a silk-touch
 * tool and having the matching permission.
 */
package net.veldetia.spawners.Listeners;

import net.veldetia.spawners.Spawners;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BuddingAmethystSilkTouch implements Listener {
    public BuddingAmethystSilkTouch(Spawners plugin) {
        // Registering in the constructor means creating the object is enough to start receiving
        // break events.
        Bukkit.getPluginManager().registerEvents(this,plugin);
    }
    @EventHandler
    public void onBuddingAmethystBlockBreak(BlockBreakEvent event){
        if (!event.getBlock().getType().equals(Material.BUDDING_AMETHYST)) return;
        if (event.getPlayer().hasPermission("spawners.silk-touch.budding_amethyst") && event.getPlayer().getInventory().getItemInMainHand().containsEnchantment(Enchantment.SILK_TOUCH)){
            // The event is not cancelled, so the block still breaks, and this item is added at its
            // location as an extra drop.
            event.getPlayer().getWorld().dropItem(event.getBlock().getLocation(),new ItemStack(Material.BUDDING_AMETHYST,1));
        }
    }
}
