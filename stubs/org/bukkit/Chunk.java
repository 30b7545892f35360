// Stand-in for the Bukkit API, holding only what this project and its start call. Not shipped.
package org.bukkit;

import org.bukkit.block.Block;

public interface Chunk {
    Block getBlock(int x, int y, int z);
}
