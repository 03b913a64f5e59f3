// Stand-in for the Bukkit API: a block of one material; a spawner block keeps its mob and spawn count.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class Block {
    private final World world;
    private final Material type;
    EntityType spawnedType = EntityType.PIG;
    int spawnCount = 4;

    public Block(World world, Material type) {
        this.world = world;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world);
    }

    /** A snapshot: a spawner's changes reach the block on update(). */
    public BlockState getState() {
        return type == Material.SPAWNER ? new CreatureSpawner(this) : new BlockState();
    }
}
