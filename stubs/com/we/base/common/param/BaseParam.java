// Stand-in for the platform's BaseParam.
package com.we.base.common.param;

import java.io.Serializable;

public class BaseParam implements Serializable {
}
