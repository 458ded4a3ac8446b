/*
 * Gson type token for parsing a JSON object into HashMap<String, Object>.
 */
package com.ralverel.yyg;

import java.util.HashMap;

public final class MapTokenE extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
}
