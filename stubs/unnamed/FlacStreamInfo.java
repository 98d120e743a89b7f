// Stand-in for Media3's FlacStreamMetadata.
package unnamed;

public class FlacStreamInfo {
    public final int channels, bitsPerSampleKey, minBlockSize, maxBlockSize, sampleRate, sampleRateKey;
    public final long totalSamples; // 0 = unknown

    public FlacStreamInfo(int channels, int bitsPerSampleKey, int minBlockSize, int maxBlockSize, int sampleRate, int sampleRateKey, long totalSamples) {
        this.channels = channels;
        this.bitsPerSampleKey = bitsPerSampleKey;
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.sampleRate = sampleRate;
        this.sampleRateKey = sampleRateKey;
        this.totalSamples = totalSamples;
    }
}
