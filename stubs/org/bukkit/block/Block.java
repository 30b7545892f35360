// Stand-in for the Bukkit API, holding only what this project and its start call. Not shipped.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);
}
