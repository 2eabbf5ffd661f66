package unnamed;

/** Stand-in for the CloudWalk liveness engine's face record (FaceInfo; vendor, not served). */
public class FaceData {
}
