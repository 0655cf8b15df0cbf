/*
 * Keeps each player's chosen name colour in a per-player YAML file and builds the chest menu used
 * to pick it. openInventory fills the menu with one tinted glass pane for each ChatColor the
 * player holds a namecolor.use.<name> permission for. Each pane is named with the colour code
 * followed by the lowercase constant name. The click handler in main turns that name back into a
 * ChatColor with removeChatColors and stores it through setNameColor. getNameColor reads the file
 * again on every call and falls back to RESET. Both file methods need main.plugin to be set first.
 */
package eu.caltelio.namecolor;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NameColorAPI {

    /**
     * Strips each listed two-character § code in turn, so a pane name such as "§cred" becomes
     * "red"; any § code not in the list stays in place. The patterns hold no regex metacharacters,
     * so replaceAll matches them literally.
     */
    public static String removeChatColors(String s) {
        s = s.replaceAll("§4", "");
        s = s.replaceAll("§c", "");
        s = s.replaceAll("§6", "");
        s = s.replaceAll("§e", "");
        s = s.replaceAll("§2", "");
        s = s.replaceAll("§a", "");
        s = s.replaceAll("§b", "");
        s = s.replaceAll("§3", "");
        s = s.replaceAll("§1", "");
        s = s.replaceAll("§9", "");
        s = s.replaceAll("§d", "");
        s = s.replaceAll("§5", "");
        s = s.replaceAll("§f", "");
        s = s.replaceAll("§7", "");
        s = s.replaceAll("§8", "");
        s = s.replaceAll("§0", "");
        s = s.replaceAll("§l", "");
        s = s.replaceAll("§n", "");
        s = s.replaceAll("§o", "");
        s = s.replaceAll("§k", "");
        s = s.replaceAll("§m", "");
        s = s.replaceAll("§r", "");
        return s;
    }

    public static void openInventory(Player p) {

        // The title is what the click handler compares against to recognise this menu; addItem
        // puts each pane in the first free slot, in the enumeration order of ChatColor.
        Inventory inv = Bukkit.createInventory(null, 27, main.inventoryName);

        for (ChatColor color : ChatColor.values()) {
            // Formatting values such as BOLD or RESET also reach this point when permitted, and
            // they keep the WHITE default pane.
            if (p.hasPermission("namecolor.use." + color.name().toLowerCase())) {
                // WHITE is the default for every value not matched below. The checks are
                // independent ifs, so a later match overrides an earlier one: BLACK is first set
                // to LIGHT_BLUE and then to BLACK.
                DyeColor dcolor = DyeColor.WHITE;

                if (color.equals(ChatColor.DARK_BLUE)) {
                    dcolor = DyeColor.BLUE;
                }
                if (color.equals(ChatColor.BLACK) || color.equals(ChatColor.AQUA)) {
                    dcolor = DyeColor.LIGHT_BLUE;
                }
                if (color.equals(ChatColor.DARK_AQUA)) {
                    dcolor = DyeColor.CYAN;
                }
                if (color.equals(ChatColor.DARK_RED) || color.equals(ChatColor.RED)) {
                    dcolor = DyeColor.RED;
                }
                if (color.equals(ChatColor.YELLOW) || color.equals(ChatColor.GOLD)) {
                    dcolor = DyeColor.YELLOW;
                }
                if (color.equals(ChatColor.DARK_GREEN)) {
                    dcolor = DyeColor.GREEN;
                }
                if (color.equals(ChatColor.GREEN)) {
                    dcolor = DyeColor.LIME;
                }
                if (color.equals(ChatColor.DARK_PURPLE)) {
                    dcolor = DyeColor.PURPLE;
                }
                if (color.equals(ChatColor.LIGHT_PURPLE)) {
                    dcolor = DyeColor.MAGENTA;
                }
                if (color.equals(ChatColor.GRAY)) {
                    dcolor = DyeColor.SILVER;
                }
                if (color.equals(ChatColor.DARK_GRAY)) {
                    dcolor = DyeColor.GRAY;
                }
                if (color.equals(ChatColor.BLACK)) {
                    dcolor = DyeColor.BLACK;
                }

                // getWoolData supplies the data value that tints the glass in the dye's colour.
                ItemStack item = new ItemStack(Material.STAINED_GLASS, 1, dcolor.getWoolData());
                ItemMeta meta = item.getItemMeta();
                // Concatenating the ChatColor prepends its § code, e.g. RED gives "§cred", which
                // the click handler strips and passes to valueOf to get RED back.
                meta.setDisplayName(color + color.name().toLowerCase());
                item.setItemMeta(meta);
                inv.addItem(item);
            }
        }


        p.openInventory(inv);

    }

    public static void setNameColor(Player p, ChatColor c) {
        // Each player has their own file, named by UUID, in the plugin's data folder; loading a
        // missing file yields an empty configuration, and save creates the file.
        File file = new File(main.plugin.getDataFolder() + "/" + p.getUniqueId() + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set("namecolor", c.name().toLowerCase());
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only printed, so the caller gets no signal and the old value stays
            // on disk.
            e.printStackTrace();
        }
    }

    public static ChatColor getNameColor(Player p) {
        File file = new File(main.plugin.getDataFolder() + "/" + p.getUniqueId() + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        if (!config.isSet("namecolor")) {
            return ChatColor.RESET;
        } else {
            // The stored lowercase name is upper-cased for valueOf; a stored value that names no
            // ChatColor makes valueOf throw.
            ChatColor color = ChatColor.valueOf(config.getString("namecolor").toUpperCase());
            // If the player has lost the permission for the stored colour, the file is rewritten
            // to RESET, so later reads return RESET directly; RESET itself needs no permission.
            if (!p.hasPermission("namecolor.use." + color.name().toLowerCase()) && !(color == ChatColor.RESET)) {
                setNameColor(p, ChatColor.RESET);
                return ChatColor.RESET;
            }
            return color;
        }
    }
}
