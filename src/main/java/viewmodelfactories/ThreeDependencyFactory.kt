/*
 * Fixes three providers: indices 0, 1 and 2 read first, second and third.
 */
package viewmodelfactories

import javax.inject.Provider

class ThreeDependencyFactory(first: Provider<*>, second: Provider<*>, third: Provider<*>) :
    Dependencies(first, second, third)
