// Stand-in for the host's annotation asking for a method's arguments to be validated.
package org.sonatype.nexus.validation

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

@Retention(RetentionPolicy.RUNTIME)
@interface Validate
{
  Class<?>[] groups() default []
}
