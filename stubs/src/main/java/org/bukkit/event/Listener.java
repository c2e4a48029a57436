// Stand-in for the Bukkit API of a Minecraft server: a class with @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
