// Stand-in for the host's base class of Ext.Direct components: it gives them a logger.
package org.sonatype.nexus.extdirect

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class DirectComponentSupport
{
  protected final Logger log = LoggerFactory.getLogger(getClass())
}
