// Stand-in for the Bukkit API of a Minecraft server: a place in a world.
package org.bukkit;

public class Location {
}
