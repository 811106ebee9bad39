package unnamed;

/** An audio track as the ABR module is told of it. */
public class AudioTrackInfo {
    public String id;
    public int bitrate;
    public String codec;
    public int channels;
    public int timeoutMs;

    public void setId(String id) { this.id = id; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public void setCodec(String codec) { this.codec = codec; }
    public void setChannels(int channels) { this.channels = channels; }
    public void setTimeoutMs(int timeoutMs) { this.timeoutMs = timeoutMs; }
}
