/*
 * Contract every /spawners handler fulfils: a name matched against the first argument, help text
 * and an action.
 */
package net.veldetia.spawners.Command;

import org.bukkit.command.CommandSender;

public abstract class SpawnersSubCommand {

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract void perform(CommandSender sender, String[] args);

}
