package unnamed;

/** Stand-in for one bitrate of an ABR prediction (the ABR SDK is not served). */
public class AbrBitrate {
    private final int mediaType;
    private final long bitrate;

    public AbrBitrate(int mediaType, long bitrate) {
        this.mediaType = mediaType;
        this.bitrate = bitrate;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getBitrate() {
        return bitrate;
    }
}
