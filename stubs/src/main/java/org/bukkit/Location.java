// Stand-in for the Bukkit API: a place in a world; the stand-in keeps no coordinates.
package org.bukkit;

public record Location(World world) {
}
