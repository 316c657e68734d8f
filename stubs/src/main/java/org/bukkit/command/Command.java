// Stand-in for the Bukkit API: a command of plugin.yml, handed to onCommand.
package org.bukkit.command;

public class Command {
}
