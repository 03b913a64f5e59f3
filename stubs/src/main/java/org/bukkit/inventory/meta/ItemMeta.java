// Stand-in for the Bukkit API: an item's display name and persistent data.
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private final PersistentDataContainer persistentDataContainer = new PersistentDataContainer();
    private String displayName;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return persistentDataContainer;
    }

    @Override
    public String toString() {
        return displayName + " " + persistentDataContainer;
    }
}
