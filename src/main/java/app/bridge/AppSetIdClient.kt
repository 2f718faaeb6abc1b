package app.bridge

/** App Set ID client: keeps the client that answers when the primary one fails. */
class AppSetIdClient(val fallback: Any)
