package net.veldetia.spawners.Command;

import org.bukkit.entity.Player;

public abstract class SpawnersSubCommand {

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract void perform(Player player, String Args[]);

}
