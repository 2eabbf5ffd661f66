package unnamed;

/**
 * The kernel a start-up stage (m43) runs over, handed in by whoever starts it: its two start-up
 * steps.
 */
public interface k63 {
    void c();

    void d();
}
