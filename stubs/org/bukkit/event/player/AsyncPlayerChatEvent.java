// Stand-in for the Bukkit API, fired here on the server thread.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
    private String format;

    public AsyncPlayerChatEvent(Player player, String format) {
        super(player);
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
