/*
 * Builds spawner items tagged with an entity type and puts them in a named online player's
 * inventory. Three arguments (give, player, type) give one spawner and tell the target. A fourth
 * argument sets the stack amount and reports to the sender instead. The item carries the entity
 * type under the plugin's entity_type key, the same key SpawnerBlockPlace reads when the item is
 * placed. Its display name comes from the display.name pattern in Config, filled with the type's
 * entry in SpawnersConfig.
 */
package net.veldetia.spawners.Command.Sub;

import java.text.MessageFormat;

import net.veldetia.spawners.Command.SpawnersSubCommand;
import net.veldetia.spawners.Config.Config;
import net.veldetia.spawners.Config.SpawnersConfig;
import net.veldetia.spawners.Spawners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SpawnersGive extends SpawnersSubCommand {

    @Override
    public String getName(){
        return "give";
    }

    @Override
    public String getDescription(){
        return "Allows to give spawners";
    }

    @Override
    public String getSyntax(){
        return "/spawner give player";
    }

    @Override
    public void perform(CommandSender sender, String[] args){
        if (args.length == 3){
            // getPlayerExact needs the full name of an online player, case aside; otherwise the
            // target is null and the sender is told the name is unknown.
            Player target = Bukkit.getServer().getPlayerExact(args[1]);
            if (target != null){
                // valueOf throws IllegalArgumentException when the upper-cased text names no
                // EntityType constant, so the comparison is reached only for real types; for
                // example, zombie becomes ZOMBIE and matches.
                if (args[2].equalsIgnoreCase(EntityType.valueOf(args[2].toUpperCase()).toString())){
                    EntityType entityType = EntityType.valueOf(args[2].toUpperCase());
                    ItemStack itemStack = new ItemStack(Material.SPAWNER);
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    // MessageFormat replaces {0} in the display.name pattern with the type's
                    // SpawnersConfig entry, and the & colour codes are translated afterwards; a
                    // pattern of {0} Spawner with an entry of &aZombie gives &aZombie Spawner.
                    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(Config.get().getString("display.name"), SpawnersConfig.get().getString(entityType.toString()))));
                    itemMeta.getPersistentDataContainer().set(new NamespacedKey(Spawners.getInstance(),"entity_type"),PersistentDataType.STRING,entityType.toString());
                    itemStack.setItemMeta(itemMeta);
                    target.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6You gave your self " + SpawnersConfig.get().getString(entityType.toString()) +"&6 spawner."));
                    target.getInventory().addItem(itemStack);
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cSeems like the given name is unknown."));
            }
        } if (args.length == 4){
            Player target = Bukkit.getServer().getPlayerExact(args[1]);
            if (target != null){
                if (args[2].equalsIgnoreCase(EntityType.valueOf(args[2].toUpperCase()).toString())){
                    EntityType entityType = EntityType.valueOf(args[2].toUpperCase());
                    ItemStack itemStack = new ItemStack(Material.SPAWNER);
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', MessageFormat.format(Config.get().getString("display.name"), SpawnersConfig.get().getString(entityType.toString()))));
                    itemMeta.getPersistentDataContainer().set(new NamespacedKey(Spawners.getInstance(),"entity_type"),PersistentDataType.STRING,entityType.toString());
                    // The fourth argument becomes the stack size, so 5 puts five spawners in one
                    // stack; non-numeric text makes parseInt throw NumberFormatException.
                    itemStack.setAmount(Integer.parseInt(args[3]));
                    itemStack.setItemMeta(itemMeta);
                    target.getInventory().addItem(itemStack);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6You gave &f"+ target.getName() + " " + Integer.parseInt(args[3]) + " "  + SpawnersConfig.get().getString(entityType.toString()) +"&6 spawner."));
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&cSeems like the given name is unknown."));
            }
        }
    }
}
