// Stand-in for the Bukkit API: a player's items, each added as its own slot, and the main hand.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
    private final List<ItemStack> contents = new ArrayList<>();
    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public void addItem(ItemStack... items) {
        contents.addAll(List.of(items));
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }
}
