/*
 * Passes no providers to Dependencies and keeps only providerIndex.
 */
package staticcontentfactories

import viewmodelfactories.Dependencies

class NoDependencyFactory(val providerIndex: Int) : Dependencies()
