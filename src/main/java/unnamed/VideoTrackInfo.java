/*
 * A mutable holder for one video track's id, bitrate, codec, size, frame rate and timeout in
 * milliseconds. The fields are public and the setters only assign them, so setting a field
 * directly or through its setter gives the same state.
 */
package unnamed;

/** A video track as the ABR module is told of it. */
public class VideoTrackInfo {
    public String id;
    public int bitrate;
    public String codec;
    public int width;
    public int height;
    public int fps;
    public int timeoutMs;

    public void setId(String id) { this.id = id; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public void setCodec(String codec) { this.codec = codec; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setFps(int fps) { this.fps = fps; }
    public void setTimeoutMs(int timeoutMs) { this.timeoutMs = timeoutMs; }
}
