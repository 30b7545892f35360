// Stand-in for the Bukkit API, holding only what this project and its start call. Not shipped.
package org.bukkit;

public interface World {
    long getSeed();
}
