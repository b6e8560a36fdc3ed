package navigationfactory

/** What the navigator factory is provided with; the factory builds each navigator itself. */
interface NavigatorProvider
