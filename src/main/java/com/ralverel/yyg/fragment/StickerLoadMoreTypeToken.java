package com.ralverel.yyg.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the list-of-maps type of a sticker page so fromJson can rebuild it despite erasure.
 */
public final class StickerLoadMoreTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
