/*
 * Handles /spawners help by sending each line of the help list from Config to the sender in order,
 * with & colour codes translated.
 */
package net.veldetia.spawners.Command.Sub;

import java.util.List;

import net.veldetia.spawners.Command.SpawnersSubCommand;
import net.veldetia.spawners.Config.Config;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class SpawnersHelp extends SpawnersSubCommand {

    @Override
    public String getName(){
        return "help";
    }

    @Override
    public String getDescription(){
        return "Allows to give spawners";
    }

    @Override
    public String getSyntax(){
        return "/spawner help";
    }

    @Override
    public void perform(CommandSender sender, String[] args){
        // If the help key is missing, getStringList returns an empty list, so nothing is sent.
        List<String> strings = Config.get().getStringList("help");
        for (int i = 0; i < strings.size(); i++){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',strings.get(i)));
        }
    }

}
