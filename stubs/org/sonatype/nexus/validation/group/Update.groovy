// Stand-in for the host's validation group of updates.
package org.sonatype.nexus.validation.group

interface Update
{
}
