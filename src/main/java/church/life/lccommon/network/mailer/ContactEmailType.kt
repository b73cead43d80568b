package church.life.lccommon.network.mailer

/**
 * Which form a contact e-mail comes from; it picks the mailer path and the recipient.
 */
enum class ContactEmailType {
    APP_SUPPORT,
    APP_CONTACT
}
