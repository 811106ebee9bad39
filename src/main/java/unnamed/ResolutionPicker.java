package unnamed;

/** The app's own pick among resolutions that the bandwidth rule allows. */
public interface ResolutionPicker {
}
