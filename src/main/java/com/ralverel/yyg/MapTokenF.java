package com.ralverel.yyg;

import java.util.HashMap;

/**
 * Fixes the type argument to HashMap<String, Object>; subclassing keeps it visible at runtime.
 */
public final class MapTokenF extends ufea1u633u646u627.ufeddu628u640u642_2<HashMap<String, Object>> {
}
