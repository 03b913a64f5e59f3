// Stand-in for the Bukkit API: a snapshot of a spawner block that update() writes back.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public class CreatureSpawner extends BlockState {
    private final Block block;
    private EntityType spawnedType;
    private int spawnCount;

    CreatureSpawner(Block block) {
        this.block = block;
        this.spawnedType = block.spawnedType;
        this.spawnCount = block.spawnCount;
    }

    public EntityType getSpawnedType() {
        return spawnedType;
    }

    public void setSpawnedType(EntityType spawnedType) {
        this.spawnedType = spawnedType;
    }

    public int getSpawnCount() {
        return spawnCount;
    }

    public void setSpawnCount(int spawnCount) {
        this.spawnCount = spawnCount;
    }

    @Override
    public boolean update() {
        block.spawnedType = spawnedType;
        block.spawnCount = spawnCount;
        // This always returns true; Bukkit's update() returns false when the block's type no
        // longer matches the snapshot.
        return true;
    }

    @Override
    public String toString() {
        return "spawning " + spawnedType + ", spawn count " + spawnCount;
    }
}
