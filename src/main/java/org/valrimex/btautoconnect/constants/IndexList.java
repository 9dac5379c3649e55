/*
 * Declares a shared, mutable list holding the two integer mode values 0 and 1.
 */
package org.valrimex.btautoconnect.constants;

import java.util.ArrayList;
import java.util.List;

public class IndexList {
  public static final List<Integer> modes = new ArrayList<Integer>() {
    {
      add(0);
      add(1);
    }
  };
}
