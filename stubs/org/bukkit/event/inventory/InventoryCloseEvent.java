// Stand-in for the Bukkit API, kept as a player event here.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class InventoryCloseEvent extends PlayerEvent {
    public InventoryCloseEvent(Player player) {
        super(player);
    }
}
