/*
 * Handles the age, gender and change commands in one executor, choosing the branch by the label
 * typed. Each branch reads its message strings from the plugin config, checks the arguments,
 * stores the value under players.age.<name> or players.gender.<name>, saves the config, then
 * answers with a message and, for a player sender, a sound. Main.onChat reads the same keys, so
 * what is stored here decides whether a player may chat and how their lines look.
 */
package it.foxy.ageandgender;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{
	
	//Check if String is int
	public static boolean isInt(String s) {
	    try {
	        Integer.parseInt(s);
	    } catch(NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}
	/**
	 * Every config read and write in onCommand goes through this instance, which is looked up by
	 * class.
	 */
	private Main plugin = Main.getPlugin(Main.class);
	private Main main;
	public Commands(Main main) {
		this.main = main;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		//Get config messages
		final String youarenow = plugin.getConfig().getString("messages.youarenow");
		final String yearsold = plugin.getConfig().getString("messages.yearsold");
		final String errorage = plugin.getConfig().getString("messages.error.age");
		final String prefixage = plugin.getConfig().getString("messages.prefixes.age");
		final String prefixgender = plugin.getConfig().getString("messages.prefixes.gender");
		final String useage = plugin.getConfig().getString("messages.uses.age");
		final String usegender = plugin.getConfig().getString("messages.uses.gender");
		final String gendermustbe = plugin.getConfig().getString("messages.uses.gendermustbe");
		final String male = plugin.getConfig().getString("messages.genders.male");
		final String female = plugin.getConfig().getString("messages.genders.female");

	//Age command (/age <age>)
	if (commandLabel.equalsIgnoreCase("age")){
		if (args.length == 0) {
			// The console is not a Player, so inviatore is null for it and the sound is skipped.
			Player inviatore = sender instanceof Player ? (Player) sender : null;
			sender.sendMessage(useage);
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			}
			return true;
		}
		Player inviatore = sender instanceof Player ? (Player) sender : null;
		
		if (isInt(args[0])) {
			int eta = Integer.parseInt(args[0]);
			
		// The range is 5 to 80 inclusive: 4 or 81 is rejected, while 80 is stored.
		if (eta < 5 || eta > 80) {
			sender.sendMessage(errorage);
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			}
			return true;
		}
		// Keyed by the sender's name, which is the key Main.onChat looks up.
		plugin.getConfig().set("players.age." + sender.getName(), eta);
		plugin.saveConfig();
		sender.sendMessage(prefixage + " §8» " + youarenow  + " §a" + eta + "§f " + yearsold + "!");
		if (inviatore != null) {
			inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
		}
		return true;
	}
		// Reached for a non-numeric argument such as "abc", which gets the same error as an
		// out-of-range age.
		sender.sendMessage(errorage);
		if (inviatore != null) {
			inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
		}
		return true;
	}
	
	//Change command (/change <player> <age/gender> <value>)
	if (commandLabel.equalsIgnoreCase("change")){
		
		// At least three arguments are needed, and any beyond the third are ignored. This check
		// runs before the permission check, so a caller without permission who gives too few
		// arguments sees the usage text.
		if (args.length <= 2) {
			sender.sendMessage("§c§lError! §cPlease use /change <player> <gender/age> <genders or age>");
			return true;
		}
		if (!sender.hasPermission("ageandgender.admin")) {
			Player inviatore = sender instanceof Player ? (Player) sender : null;
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			}
			sender.sendMessage("§c§lError! §cYou don't have permission to do that!");
			return true;
		}
		Player inviatore = sender instanceof Player ? (Player) sender : null;
		// Only online players are found; an offline name gives null.
		Player target = Bukkit.getPlayer(args[0]);
		
		if (target == null) {
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			}
			sender.sendMessage("§c§lError! §cThat player is not online!");
			return true;
		}
		
		if (!args[1].equalsIgnoreCase("gender") && !args[1].equalsIgnoreCase("age")) {
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			}
			sender.sendMessage("§c§lError! §cPlease use /change <player> <gender/age> <genders or age>");
			return true;
		}
		if (args[1].equalsIgnoreCase("gender")) {

			// The match ignores case, but args[2] is stored as typed, so "FEMALE" is saved as
			// "FEMALE"; onChat also compares without case.
			if (args[2].equalsIgnoreCase(female) || args[2].equalsIgnoreCase(male)) {
				plugin.getConfig().set("players.gender." + target.getName(), args[2]);
				plugin.saveConfig();
				if (inviatore != null) {
					inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
				}
				sender.sendMessage(prefixgender + " §8» §fYou changed §f§l" + target.getName() + "§f's gender!");
				return true;
			}
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			}
			sender.sendMessage("§c§lError! §cYou need to specify the correct gender!");
			return true;
		}
		if (args[1].equalsIgnoreCase("age")) {
			if (!isInt(args[2])) {
				if (inviatore != null) {
					inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
				}
				sender.sendMessage("§c§lError! §c§n" + args[2] + "§c is not a number!");
				return true;
			}
			// Unlike /age, this path applies no 5–80 limit, so any int, such as 200 or -3, is
			// stored.
			int age = Integer.parseInt(args[2]);
			plugin.getConfig().set("players.age." + target.getName(), age);
			plugin.saveConfig();
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
			}
			sender.sendMessage(prefixage + " §8» §fYou changed §f§l" + target.getName() + "§f's age!");
			return true;		
		}
	}
		
	//Gender command (/gender <male/female>)
	if (commandLabel.equalsIgnoreCase("gender")){
		if (args.length == 0) {
			Player inviatore = sender instanceof Player ? (Player) sender : null;
			sender.sendMessage(usegender);
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			}
			return true;
		}
		Player inviatore = sender instanceof Player ? (Player) sender : null;
		if (args[0].equalsIgnoreCase(male) || args[0].equalsIgnoreCase(female)) {
			
			// Stored exactly as typed; only the match against the configured names ignores case.
			plugin.getConfig().set("players.gender." + sender.getName(), args[0]);
			plugin.saveConfig();
			sender.sendMessage(prefixgender + " §8» " + youarenow + " §d" + args[0] + "§f!");
			if (inviatore != null) {
				inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
			}
			return true;
			}
		sender.sendMessage(gendermustbe);
		if (inviatore != null) {
			inviatore.playSound(inviatore.getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
		}
		return true;
	}
	
	// Returning false makes Bukkit show the command's usage message.
	return false;
}

}
