/* Stand-in for the payment SDK native library mg20pbase that XApplication loads: it has no code. */
