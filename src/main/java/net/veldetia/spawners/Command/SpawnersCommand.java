/*
 * Routes the /spawners command to its sub-commands and supplies tab completion. The constructor
 * fills a list with the reload, give and help handlers. onCommand matches the first argument
 * against each handler's name and passes the sender and the full argument array on. onTabComplete
 * offers handler names, entity type names or amounts depending on how many arguments have been
 * typed.
 */
package net.veldetia.spawners.Command;

import java.util.ArrayList;
import java.util.List;

import net.veldetia.spawners.Command.Sub.SpawnerReload;
import net.veldetia.spawners.Command.Sub.SpawnersGive;
import net.veldetia.spawners.Command.Sub.SpawnersHelp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;

public class SpawnersCommand implements CommandExecutor, TabCompleter {

    /**
     * Registration order here is also the order in which tab completion lists the names.
     */
    private ArrayList<SpawnersSubCommand> spawnersSubCommands = new ArrayList<>();

    public SpawnersCommand(){
        spawnersSubCommands.add(new SpawnerReload());
        spawnersSubCommands.add(new SpawnersGive());
        spawnersSubCommands.add(new SpawnersHelp());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0) {
            // Every handler whose name equals the first argument, ignoring case, runs; a word that
            // matches no handler sends nothing back.
            for (int i = 0; i < getSubCommands().size(); i++){
                if (args[0].equalsIgnoreCase(getSubCommands().get(i).getName())){
                    getSubCommands().get(i).perform(sender,args);
                }
            }
        } else if (args.length == 0){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&6usage: &f/spawners help"));
        }
        // Returning true stops Bukkit from printing the command's usage text itself.
        return true;
    }

    public ArrayList<SpawnersSubCommand> getSubCommands(){
        return spawnersSubCommands;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1){
            List<String> arrayList = new ArrayList<>();
            for (int i = 0; i < getSubCommands().size(); i++){
                arrayList.add(getSubCommands().get(i).getName());
            }
            return arrayList;
        } else if (args.length == 3){
            List<String> arrayList = new ArrayList<>();
            for (int i = 0; i < EntityType.values().length ; i++) {
                arrayList.add(EntityType.values()[i].name().toLowerCase());
            }
            return arrayList;
        } else if (args.length == 4){
            List<String> arrayList = new ArrayList<>();
            arrayList.add(0,"1");
            arrayList.add(1,"5");
            arrayList.add(2,"10");
            return arrayList;
        } else {
            // The second position, the player name, lands here; null lets Bukkit fall back to its
            // default completion of online player names.
            return null;
        }
    }
}
