// Stand-in for the Bukkit API's octave noise; the simplex noise itself comes from JNoise. Not shipped.
package org.bukkit.util.noise;

import java.util.Random;

import de.articdive.jnoise.generators.noisegen.opensimplex.FastSimplexNoiseGenerator;

public class SimplexOctaveGenerator {
    private final FastSimplexNoiseGenerator simplex = FastSimplexNoiseGenerator.newBuilder().build();
    private final long[] seeds;
    private double scale = 1.0D;

    public SimplexOctaveGenerator(Random random, int octaves) {
        seeds = new long[octaves];
        for (int i = 0; i < octaves; i++) {
            seeds[i] = random.nextLong();
        }
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    // Unnormalised sum over octaves i of simplex(x * scale * frequency^i, y * scale * frequency^i) * amplitude^i.
    public double noise(double x, double y, double frequency, double amplitude) {
        double result = 0.0D;
        double freq = scale;
        double amp = 1.0D;
        for (long seed : seeds) {
            result += simplex.evaluateNoise(x * freq, y * freq, seed) * amp;
            freq *= frequency;
            amp *= amplitude;
        }
        return result;
    }
}
