package unnamed

public class IllegalCoroutineStateException(message: String?) : IllegalStateException(message)
