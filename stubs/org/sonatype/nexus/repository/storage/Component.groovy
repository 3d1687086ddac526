// Stand-in for the host's component on orient storage.
package org.sonatype.nexus.repository.storage

interface Component
{
}
