/* Stand-in for the Bukkit API's static entry point. */
package org.bukkit;

public class Bukkit {
	static Server server;

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
