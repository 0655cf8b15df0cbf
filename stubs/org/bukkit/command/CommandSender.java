// Stand-in for the Bukkit API; null permissions mean all of them (the console).
package org.bukkit.command;

import java.util.Collection;

import org.bukkit.StandInServer;

public class CommandSender {
    private final String name;
    private final Collection<String> permissions;

    public CommandSender(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Listed nodes only; Bukkit also applies permission defaults, such as op.
        return permissions == null || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        StandInServer.out.println("[" + name + "] " + message);
    }
}
