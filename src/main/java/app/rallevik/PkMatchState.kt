package app.rallevik

/**
 * The state PkMatchManager shows in the PK invite bar: a list of invited candidates
 * (CandidateListState), an incoming match or invite (CompetitorCountdown) or the own match
 * countdown (SelfCountdown).
 */
interface PkMatchState
