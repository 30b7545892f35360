// Stand-in for the Bukkit API, holding only what this project and its start call. Not shipped.
package org.bukkit.generator;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public abstract class ChunkGenerator {
    public interface ChunkData {
        void setBlock(int x, int y, int z, Material material);

        Material getType(int x, int y, int z);
    }

    public interface BiomeGrid {
        Biome getBiome(int x, int z);
    }

    public abstract ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome);

    public abstract List<BlockPopulator> getDefaultPopulators(World world);

    public abstract boolean canSpawn(World world, int x, int z);

    // 16x256x16 blocks, all AIR at first; as on a server, writes outside them are ignored and reads give AIR.
    // The same object is the Chunk that populators are handed.
    protected final ChunkData createChunkData(World world) {
        return new StandInChunk();
    }

    private static class StandInChunk implements ChunkData, Chunk {
        private final Material[] blocks = new Material[16 * 256 * 16];

        StandInChunk() {
            Arrays.fill(blocks, Material.AIR);
        }

        private static int index(int x, int y, int z) {
            return x < 0 || x > 15 || y < 0 || y > 255 || z < 0 || z > 15 ? -1 : (x * 256 + y) * 16 + z;
        }

        public void setBlock(int x, int y, int z, Material material) {
            int i = index(x, y, z);
            if (i >= 0) {
                blocks[i] = material;
            }
        }

        public Material getType(int x, int y, int z) {
            int i = index(x, y, z);
            return i < 0 ? Material.AIR : blocks[i];
        }

        public Block getBlock(int x, int y, int z) {
            return new Block() {
                public Material getType() {
                    return StandInChunk.this.getType(x, y, z);
                }

                public void setType(Material type) {
                    setBlock(x, y, z, type);
                }
            };
        }
    }
}
