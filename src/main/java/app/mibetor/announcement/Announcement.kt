package app.mibetor.announcement

/** A notice shown once on a card with a close button (ContentLambda's last kind). */
class Announcement(val text: String)
