/*
 * Plugin entry point. On enable it registers a Commands executor for each of the three commands
 * and itself as a chat listener, and writes default message strings when config.yml does not
 * exist. Each chat message is then checked against the stored age and gender: a missing value
 * cancels the message, and a known gender gives the line a symbol and age prefix.
 */
package it.foxy.ageandgender;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Each command gets its own Commands instance; each instance dispatches on the label, so they
	 * behave the same.
	 */
	public void registerCommands() {
		this.getCommand("age").setExecutor(new Commands(this));
		this.getCommand("gender").setExecutor(new Commands(this));
		this.getCommand("change").setExecutor(new Commands(this));
	}
	
	/**
	 * These are read once, when the plugin object is created and before onEnable sets any
	 * defaults, so later config changes do not reach them.
	 */
	String agebeforechat = getConfig().getString("messages.error.agebeforechat");
	String genderbeforechat = getConfig().getString("messages.error.genderbeforechat");
	String male = getConfig().getString("messages.genders.male");
	String female = getConfig().getString("messages.genders.female");
	
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§aSuccess! §fAge&Gender is now enabled!");
		registerCommands();
		getServer().getPluginManager().registerEvents(this, this);
		File configFile = new File(this.getDataFolder(), "config.yml");
		// Defaults are written only when the file is missing; an existing file that lacks some
		// keys is not filled in.
		if (!configFile.exists()) {
			
			getConfig().set("messages.uses.age", "§c§lError! §cPlease use: /age <5-80>");
			getConfig().set("messages.uses.gender", "§c§lError! §cPlease use: /gender <male/female>");
			getConfig().set("messages.uses.gendermustbe", "§c§lError! §cYour gender must be female or male!");
			
			getConfig().set("messages.prefixes.age", "§a§lAGE");
			getConfig().set("messages.prefixes.gender", "§d§lGENDER");
			
			getConfig().set("messages.youarenow", "§fYou are now");
			getConfig().set("messages.yearsold", "§fyears old");
			
			getConfig().set("messages.error.age", "§c§lError! §cYour age must be from 5-80 years!");
			getConfig().set("messages.error.agebeforechat", "§c§lError! §cYou need to set your age before chatting! /age <5-80>");
			getConfig().set("messages.error.genderbeforechat", "§c§lError! §cYou need to set your gender before chatting! /gender <male/female>");
			
			getConfig().set("messages.genders.male", "male");
			getConfig().set("messages.genders.female", "female");
			
			saveDefaultConfig();
			// Writes the in-memory values, including the defaults just set, over the file on disk.
			saveConfig();
		}
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§cDone! §fAge&Gender is now disabled!");
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		// The raw value is checked for null because getInt gives 0 for a missing key. Age is
		// checked before gender, so a player missing both sees only the age error.
		if (getConfig().get("players.age." + event.getPlayer().getName()) != null) {
			int age = getConfig().getInt("players.age." + event.getPlayer().getName());
			String gender = getConfig().getString("players.gender." + event.getPlayer().getName());
			// A stored gender that matches neither configured name leaves the format unchanged,
			// and the message is sent with the default format.
			if (gender != null) {
				if (gender.equalsIgnoreCase(male)) {
					// In the chat format, %1$s is the sender's display name and %2$s is the
					// message; the age is placed straight into the format, e.g. "… 25 name »
					// text".
					event.setFormat("§b§o♂ §a" + age + " §f%1$s §8» §f%2$s");
				}
				if (gender.equalsIgnoreCase(female)) {
					event.setFormat("§d§o♀ §a" + age + " §f%1$s §8» §f%2$s");
				}
				
			} else {
				event.getPlayer().sendMessage(genderbeforechat);
				event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
				// Cancelling stops the message from being sent to anyone.
				event.setCancelled(true);
			}
			
		} else {
			event.getPlayer().sendMessage(agebeforechat);
			event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
			event.setCancelled(true);
		}
	}
	
}
