package unnamed

class n75<E>(
        parentContext: um4,
        channel: w65<E>,
        block: vr4<in r75<in E>, in rm4<in ci4>, out Any?>
) : y65<E>(parentContext, channel, false) {

    private var _produce: vr4<in r75<in E>, in rm4<in ci4>, out Any?>? = block

    override fun F() {
        val block = _produce ?: error("Already started")
        _produce = null
        id5.a(block, this, this)
    }

    override fun g(): t75<E> {
        val channel = H()

        val subscription = channel.g()

        start()
        return subscription
    }
}
