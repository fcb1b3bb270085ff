/* Stand-in for a player: prints and keeps what it is sent and its flight. */
package org.bukkit.entity;

import java.util.*;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	final String name;
	final List<String> permissions;
	public World world;
	public boolean allowFlight, flying;
	public final List<String> messages = new ArrayList<>();

	public Player(String name, World world, List<String> permissions) {
		this.name = name;
		this.world = world;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
		print(message);
	}

	void print(String line) {
		System.out.println("[" + name + "] " + line);
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
		print("allow flight: " + allowFlight);
	}

	/**
	 * Bukkit throws when flying is set true while flight is not allowed; this stub accepts it.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
		print("flying: " + flying);
	}
}
