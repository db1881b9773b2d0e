/*
 * Concatenates two zone lists into a new list, cached entries first; a null list counts as empty
 * and duplicates are kept.
 */
package com.pelretia.salida;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

public class ListMergeFunc implements Func2<List<Zone>,List<Zone>,List<Zone>> {
  @Override public List<Zone> call(List<Zone> cached, List<Zone> updated) {
    List<Zone> list = new ArrayList<>();

    if (cached != null) {
      list.addAll(cached);
    }

    if (updated != null) {
      list.addAll(updated);
    }

    return list;
  }
}
