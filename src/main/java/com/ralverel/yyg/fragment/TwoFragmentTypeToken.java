package com.ralverel.yyg.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a list of string-keyed maps, used for pinned entries.
 */
public final class TwoFragmentTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
