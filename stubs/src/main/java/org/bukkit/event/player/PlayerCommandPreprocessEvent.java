// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
    /**
     * Final: there is no setMessage, which Bukkit has.
     */
    private final String message;
    private boolean cancel;

    public PlayerCommandPreprocessEvent(Player who, String message) { super(who); this.message = message; }
    public String getMessage() { return message; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
