package unnamed

/** The card number in groups of four digits, as a card shows it. */
fun formatBankCardNumber(number: String?): String =
    number.orEmpty().replace(" ", "").chunked(4).joinToString(" ")
