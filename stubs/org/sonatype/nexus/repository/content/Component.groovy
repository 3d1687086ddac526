// Stand-in for the host's component on content (datastore) storage.
package org.sonatype.nexus.repository.content

interface Component
{
}
