/*
 * Plugin entry point that wires the /namecolor command and the event listeners around
 * NameColorAPI. The command opens the colour menu for the sender, optionally aimed at another
 * player, and records the viewer in inInventory and the viewer-to-target pair in players. A click
 * on a named pane in a menu with the matching title stores the colour for the target or the
 * clicker, clears both records and closes the menu. Closing the menu, quitting and disabling the
 * plugin also clear these records. Join and chat events apply the stored colour to the display
 * name, the tab list name and the chat format.
 */
package eu.caltelio.namecolor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements CommandExecutor, Listener {

    /**
     * The click handler matches titles by exact string equality, so changing this changes which
     * inventories count as the menu.
     */
    public static String inventoryName = "§a§lName§e§lColors";
    private static List<Player> inInventory = new ArrayList<Player>();
    /**
     * Maps a viewer to the player whose colour they are editing; if the viewer has no entry, the
     * click handler changes the viewer's own colour.
     */
    public static Map<Player, Player> players = new HashMap<Player, Player>();
    /**
     * Set in onEnable; NameColorAPI uses it to find the data folder.
     */
    public static Plugin plugin;

    @Override
    public void onEnable() {
        plugin = this;
        Bukkit.getPluginManager().registerEvents(this, this);
        this.getCommand("namecolor").setExecutor(this);
    }

    @Override
    public void onDisable() {
        // Iterates over a copy because each closeInventory fires InventoryCloseEvent, whose
        // handler removes the player from inInventory.
        for(Player p : new ArrayList<Player>(inInventory)) {
            p.closeInventory();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String arg, String[] args) {
        // The base permission is checked before the sender type, so a console without it gets the
        // permission message.
        if(!sender.hasPermission("namecolor.use")) {
            sender.sendMessage("§cYou don't have enough permissions to do this.");
            return true;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cYou have to be a Player to run this command!");
            return true;
        }

        Player p = (Player) sender;
        if (args.length == 0) {
            inInventory.add(p);
            NameColorAPI.openInventory(p);
            return true;
        }else if (args.length == 1) {
            if(args[0].equalsIgnoreCase("info")) {
                sender.sendMessage("§f§m§l---=[-§a §lN§b§la§d§lm§6§le§e§lC§1§lo§4§ll§5§lo§3§lr§2§ls §f§m§l-]=---");
                sender.sendMessage("§aDeveloped by §fExampleDev");
                sender.sendMessage("§cWebsite: §f§nhttps://exampledev.example");
                return true;
            }
            // Any single argument other than info is taken as a player name, and using it needs
            // namecolor.others.
            if(sender.hasPermission("namecolor.others")) {
                Player t = Bukkit.getPlayer(args[0]);
                if(t == null|| !t.isOnline()) {
                    sender.sendMessage("§cPlayer not found");
                }else{
                    inInventory.add(p);
                    // Recording the target here makes the click handler write to the target's file
                    // instead of the sender's.
                    players.put(p,t);
                    NameColorAPI.openInventory(p);
                }
            }else{
                sender.sendMessage("§cYou don't have enough permissions to do this.");
            }
            return true;
        }else {
            sender.sendMessage(sender.hasPermission("namecolor.others") ? "§cUsage: /chatcolor OR /chatcolor (player)" : "§cUsage: /chatcolor");
            return true;
        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        // Reads the player's file on every message, so a lost permission resets the stored colour
        // at this point.
        if(e.getPlayer().hasPermission("namecolor.use")) {
            ChatColor color = NameColorAPI.getNameColor(e.getPlayer());
            e.getPlayer().setDisplayName(color + e.getPlayer().getName() + ChatColor.RESET);
            e.getPlayer().setPlayerListName(color + e.getPlayer().getName() + ChatColor.RESET);
            // Colours the first occurrence of the player's name inside the chat format string.
            e.setFormat(e.getFormat().replaceFirst(e.getPlayer().getName(), color + e.getPlayer().getName() + ChatColor.RESET));
        }
    }

    @EventHandler
    public void playerLeaveEvent(PlayerQuitEvent e) {
        if(inInventory.contains(e.getPlayer())){
            inInventory.remove(e.getPlayer());
        }
    }

    @EventHandler
    public void PlayerJoin(PlayerJoinEvent e) {
        // Join applies the stored colour without the namecolor.use check that the chat handler
        // makes.
        ChatColor color = NameColorAPI.getNameColor(e.getPlayer());
        e.getPlayer().setDisplayName(color + e.getPlayer().getName() + ChatColor.RESET);
        e.getPlayer().setPlayerListName(color + e.getPlayer().getName() + ChatColor.RESET);

    }

    @EventHandler
    public void inventoryClose(InventoryCloseEvent e) {
        if(players.containsKey(e.getPlayer())) {
            players.remove(e.getPlayer());
        }
        if(inInventory.contains(e.getPlayer())) {
            inInventory.remove(e.getPlayer());
        }
    }

    @EventHandler
    public void inventoryclickevent(InventoryClickEvent e) {
        if(!(e.getWhoClicked() instanceof Player)) {
            return;
        }

        Player p = (Player) e.getWhoClicked();
        if(e.getCurrentItem() == null) {
            return;
        } else if(e.getCurrentItem().getType() == Material.AIR) {
            return;
        }

        if(!e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
            return;
        }


        // The menu is recognised only by its title, because its panes carry no other marker.
        if(!e.getClickedInventory().getName().equals(inventoryName) ) {
            return;
        }

        String s = e.getCurrentItem().getItemMeta().getDisplayName();
        if(players.containsKey(p)) {
            Player t = players.get(p);
            // The pane name is stripped and upper-cased, e.g. "§agreen" becomes "green" and then
            // "GREEN", which valueOf maps to GREEN.
            NameColorAPI.setNameColor(t, ChatColor.valueOf(NameColorAPI.removeChatColors(s).toUpperCase()));
            // Reading the colour back through getNameColor re-checks the target's own permission:
            // if the target lacks namecolor.use.green, the file is reset and both messages show
            // RESET.
            p.sendMessage("§f" + t.getName() + "§a's namecolor is now " + NameColorAPI.getNameColor(t) + t.getName());
            t.sendMessage("§aYour namecolor is now " + NameColorAPI.getNameColor(t) + t.getName());
        }else {
            // Panes built by openInventory always start with a § code, so they pass this test.
            if(e.getCurrentItem().getItemMeta().getDisplayName().contains("§")) {
                NameColorAPI.setNameColor(p,ChatColor.valueOf(NameColorAPI.removeChatColors(s).toUpperCase()));
                p.sendMessage("§aYour namecolor is now " + NameColorAPI.getNameColor(p) + p.getName());
            }
        }

        // Both records are cleared and the click is cancelled before closing, so the pane stays in
        // the menu and the close handler finds nothing left to remove.
        players.remove(p);
        inInventory.remove(p);
        e.setCancelled(true);
        p.closeInventory();
    }

}
