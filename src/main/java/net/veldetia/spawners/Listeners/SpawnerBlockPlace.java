/*
 * Restores a placed spawner's mob type from the entity_type tag stored on the item by the give
 * command or the break listener. Items without the tag leave the placed spawner as it is.
 */
package net.veldetia.spawners.Listeners;

import net.veldetia.spawners.Spawners;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SpawnerBlockPlace implements Listener {
    public SpawnerBlockPlace(Spawners plugin) {
        Bukkit.getPluginManager().registerEvents(this,plugin);
    }

    @EventHandler
    public void onSpawnerBlockPlace(BlockPlaceEvent event){
        if (!event.getBlockPlaced().getType().equals(Material.SPAWNER)) return;
        ItemMeta itemMeta = event.getItemInHand().getItemMeta();
        CreatureSpawner creatureSpawner = (CreatureSpawner) event.getBlockPlaced().getState();
        String entityType = itemMeta.getPersistentDataContainer().get(new NamespacedKey(Spawners.getInstance(),"entity_type"),PersistentDataType.STRING);
        // A spawner item without the tag returns here, leaving the block unchanged.
        if (entityType == null) return;
        creatureSpawner.setSpawnedType(EntityType.valueOf(entityType));
        // PLAYER and UNKNOWN types get a spawn count of zero, so each spawn attempt produces no
        // entities.
        if (creatureSpawner.getSpawnedType().equals(EntityType.PLAYER)){
            creatureSpawner.setSpawnCount(0);
            creatureSpawner.update();
        } else if (creatureSpawner.getSpawnedType().equals(EntityType.UNKNOWN)){
            creatureSpawner.setSpawnCount(0);
            creatureSpawner.update();
        } else {
            // update() writes the changed snapshot back to the world block; without it the new
            // type would not take effect.
            creatureSpawner.update();
        }
    }
}
