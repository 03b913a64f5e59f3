// Stand-in for the Bukkit API: a command, handed to executors.
package org.bukkit.command;

public abstract class Command {
}
