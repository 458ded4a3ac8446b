package com.ralverel.yyg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fixes the type argument to ArrayList<HashMap<String, Object>>; subclassing keeps it visible at
 * runtime.
 */
public final class MapListTokenH extends ufea1u633u646u627.ufeddu628u640u642_2<ArrayList<HashMap<String, Object>>> {
}
