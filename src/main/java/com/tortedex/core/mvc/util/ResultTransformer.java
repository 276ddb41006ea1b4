package com.tortedex.core.mvc.util;

import org.hibernate.transform.AliasToBeanResultTransformer;

/**
 * Fills one bean of the given class per row of a native query, by column alias.
 */
public class ResultTransformer extends AliasToBeanResultTransformer {

    public ResultTransformer(Class<?> resultClass) {
        super(resultClass);
    }
}
