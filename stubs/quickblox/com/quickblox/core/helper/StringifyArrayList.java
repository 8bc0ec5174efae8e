// Stand-in for the QuickBlox SDK: a list of ids.
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<E> extends ArrayList<E> {
}
