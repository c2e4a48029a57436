// Stand-in for the Bukkit API of a Minecraft server: the base of a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private static JavaPlugin loaded;
	// Set before a subclass's fields, which may read the config.
	private final File dataFolder = getServer().getDataFolder();
	private final File configFile = new File(dataFolder, "config.yml");
	private YamlConfiguration config;

	protected JavaPlugin() {
		loaded = this;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		// Returns the last plug-in constructed, cast to the type, whereas Bukkit finds the plug-in
		// that owns the given class.
		return type.cast(loaded);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public YamlConfiguration getConfig() {
		try {
			if (config == null) {
				config = new YamlConfiguration(configFile, getResource("config.yml"));
			}
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			dataFolder.mkdirs();
			getConfig().save(configFile);
		} catch (IOException e) {
			// Bukkit's saveConfig logs a failed write, but this stub throws it instead.
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try (InputStream in = getResource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
