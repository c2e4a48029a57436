// Stand-in for the Bukkit API of a Minecraft server: the sounds that the plug-in plays.
package org.bukkit;

public enum Sound {
	ENTITY_VILLAGER_NO, ENTITY_PLAYER_LEVELUP
}
