package events

/** Posted on the app's event bus when a login with e-mail and password answers. */
class LoginSuccessEvent

/** Posted on the app's event bus when the login screen has signed the user in. */
class LoginEvent

/** Posted on the app's event bus when a login with a code has signed the user in. */
class LoggedSuccessfullyEvent
