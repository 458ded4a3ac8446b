package com.ralverel.yyg.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeCapture;

/**
 * Captures the list-of-maps type so fromJson can rebuild it despite erasure.
 */
public final class TwoFragmentTypeToken extends TypeCapture<ArrayList<HashMap<String, Object>>> {
}
