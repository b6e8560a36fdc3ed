package inject

/** javax.inject's Provider, under the name some factories import. */
typealias Provider<T> = javax.inject.Provider<T>
