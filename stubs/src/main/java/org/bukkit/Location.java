// Stand-in for the Bukkit API of a Minecraft server: a place in a world; this server has no world.
package org.bukkit;

public class Location {
}
