// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

    public static PluginManager getPluginManager() {
        return StandInServer.pluginManager;
    }

    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * Exact names only; Bukkit also accepts name prefixes.
     */
    public static Player getPlayer(String name) {
        return StandInServer.players.get(name);
    }
}
