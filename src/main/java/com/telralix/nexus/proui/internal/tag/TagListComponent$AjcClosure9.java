/*
 * Lets AspectJ around advice resume TagListComponent's getTag body by replaying the arguments
 * saved in this closure.
 */
package com.telralix.nexus.proui.internal.tag;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TagListComponent$AjcClosure9 extends AroundClosure {
    public TagListComponent$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // Ignores run's args and unpacks the stored state in order (component, tag string, join
        // point); reordering it breaks these casts.
        return TagListComponent.getTag_aroundBody8((TagListComponent) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
