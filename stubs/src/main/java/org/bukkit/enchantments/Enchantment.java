// Stand-in for the Bukkit API: the enchantment that the plug-in checks.
package org.bukkit.enchantments;

public enum Enchantment {
    SILK_TOUCH
}
