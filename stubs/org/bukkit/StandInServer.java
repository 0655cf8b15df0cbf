// Stand-in for a Bukkit server, the host's part only: loads the plug-in plugin.yml names, takes typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public static PrintStream out;
    static final Map<String, Player> players = new LinkedHashMap<>();
    static PluginManager pluginManager;

    public static void main(String[] args) throws Exception {
        run(new InputStreamReader(System.in, StandardCharsets.UTF_8), new PrintStream(System.out, true, StandardCharsets.UTF_8),
                new File(args.length > 0 ? args[0] : "plugins"));
    }

    /** Runs until "stop" or the end of input, then disables the plug-in. */
    public static void run(Reader input, PrintStream output, File pluginsFolder) throws Exception {
        out = output;
        players.clear();
        pluginManager = new PluginManager();
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        Map<String, Command> commands = new LinkedHashMap<>();
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, entries) -> {
            Command command = new Command();
            commands.put(name, command);
            for (Object alias : (List<?>) entries.getOrDefault("aliases", List.of())) {
                commands.put(alias.toString(), command);
            }
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();

        CommandSender console = new CommandSender("console", null);
        BufferedReader reader = new BufferedReader(input);
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split("\\s+");
            Player player = players.get(words.length > 1 ? words[1] : "");
            try {
                switch (words[0]) {
                    case "join":
                        player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
                        players.put(words[1], player);
                        pluginManager.callEvent(new PlayerJoinEvent(player));
                        break;
                    case "click":
                        InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), player.getOpenInventory().getItem(Integer.parseInt(words[2])));
                        pluginManager.callEvent(click);
                        out.println("[" + player.getName() + "] click " + (click.isCancelled() ? "cancelled" : "not cancelled"));
                        break;
                    case "close":
                        player.closeInventory();
                        break;
                    case "quit":
                        player.closeInventory();
                        pluginManager.callEvent(new PlayerQuitEvent(player));
                        players.remove(player.getName());
                        break;
                    case "list":
                        players.values().forEach(p -> out.println(p.getName() + " " + p.getDisplayName() + " " + p.getPlayerListName()));
                        break;
                    default:
                        CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
                        String text = line.trim().substring(words[0].length()).trim();
                        if (text.startsWith("/")) {
                            String label = words[1].substring(1);
                            // Labels match exactly; Bukkit's command lookup ignores case.
                            Command command = commands.get(label);
                            if (command == null) {
                                sender.sendMessage("Unknown command.");
                            } else {
                                command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
                            }
                        } else {
                            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent((Player) sender, "<%1$s> %2$s");
                            pluginManager.callEvent(chat);
                            out.println(String.format(chat.getFormat(), ((Player) sender).getDisplayName(), text));
                        }
                }
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
        }
        plugin.onDisable();
    }
}
