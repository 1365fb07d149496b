// Stand-in for the platform's Util.
package com.we.core.common.util;

import java.util.Collection;
import java.util.Map;

public class Util {
    public static boolean isEmpty(Object obj) {
        return obj == null || "".equals(obj) || obj instanceof Collection && ((Collection<?>) obj).isEmpty()
                || obj instanceof Map && ((Map<?, ?>) obj).isEmpty();
    }
}
