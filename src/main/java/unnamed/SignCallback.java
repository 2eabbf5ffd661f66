package unnamed;

/** Told when the doctor's certificate is in place: the signing service's user id and key container. */
public interface SignCallback {
    void onSigned(String msspId, String containerId);
}
