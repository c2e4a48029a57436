// Stand-in for the Bukkit API of a Minecraft server: the static way to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;
	private static final CommandSender console = new CommandSender("CONSOLE");

	static {
		console.setOp(true);
	}

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static Player getPlayer(String name) {
		return server.players.get(name);
	}
}
