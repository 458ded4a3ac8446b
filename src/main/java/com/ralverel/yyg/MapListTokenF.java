/*
 * Gson type token for parsing a JSON array of string-keyed objects.
 */
package com.ralverel.yyg;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapListTokenF extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
}
