package app.live.pk

/**
 * Which side has pulled ahead; the type carried by PrileTecState.events.
 */
enum class PkGoAhead {
    HostGoAhead,
    CompetitorGoAhead
}
