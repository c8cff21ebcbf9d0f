/*
 * Declares a class with no members, so it holds no state.
 */
package com.ralbero.causelist.view;

public class NougatProgress {
}
