// Stand-in for a Minecraft server: runs the plug-in that plugin.yml names on the README's input lines.
package org.bukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private File dataFolder;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		run(new File("plugins"), new Scanner(System.in, StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	public static void run(File pluginsFolder, Scanner input) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = Bukkit.server = new Server();
		server.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, command) -> server.commands.put(name, new Command(command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		while (input.hasNextLine()) {
			server.handle(input.nextLine());
		}
		plugin.onDisable();
	}

	private void handle(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ", 2);
		if (words[0].equals("op")) {
			players.computeIfAbsent(words[1], Player::new).setOp(true);
			return;
		}
		CommandSender sender = words[0].equals("CONSOLE") ? Bukkit.getConsoleSender()
				: players.computeIfAbsent(words[0], Player::new);
		String text = words.length > 1 ? words[1] : "";
		if (text.startsWith("/")) {
			String[] args = text.substring(1).split(" ");
			Command command = commands.get(args[0]);
			if (command == null) {
				sender.sendMessage("Unknown command.");
			} else {
				command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
			}
		} else {
			Player player = (Player) sender;
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
			// The event is called synchronously on the calling thread here, whereas Bukkit usually
			// fires AsyncPlayerChatEvent off the main thread.
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				// This stub prints the formatted chat only as a console message, unlike Bukkit,
				// which also sends it to each of the event's recipients.
				Bukkit.getConsoleSender().sendMessage(String.format(event.getFormat(), player.getDisplayName(), text));
			}
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}
}
