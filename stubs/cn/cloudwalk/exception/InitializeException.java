package cn.cloudwalk.exception;

/** Stand-in for the CloudWalk liveness SDK's InitializeException (vendor AAR, not served). */
public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }
}
