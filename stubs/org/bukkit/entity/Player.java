// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
    private String displayName;
    private String playerListName;
    private Inventory openInventory;

    public Player(String name, Collection<String> permissions) {
        super(name, permissions);
        displayName = playerListName = name;
    }

    /** The UUID an offline-mode server gives. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(getName()) == this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        // Replaces any open inventory silently; Bukkit closes the old one first, firing
        // InventoryCloseEvent.
        openInventory = inventory;
        StandInServer.out.println("[" + getName() + "] opens " + inventory.getName());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                StandInServer.out.println("  " + slot + " " + item.getType() + " " + item.getDurability() + " " + item.getItemMeta().getDisplayName());
            }
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            StandInServer.out.println("[" + getName() + "] closes " + openInventory.getName());
            openInventory = null;
            // Fired after the field is cleared and without the inventory; Bukkit fires it while
            // the view is open.
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }
}
