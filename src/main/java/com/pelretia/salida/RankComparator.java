/*
 * Orders RankComparator objects by ascending priority. Each instance also carries its own label
 * and priority, so it serves as both element and comparator.
 */
package com.pelretia.salida;

import java.util.Comparator;

public class RankComparator implements Comparator<Object> {

    public int priority = 0;
    public String label = "";

    public RankComparator(String label, int rank) {
        this.label = label;
        this.priority = rank;
    }

    public RankComparator() {
    }

    @Override
    public int compare(Object a, Object b) {
        // Both arguments must be RankComparator instances, or a ClassCastException is thrown.
        if (((RankComparator) a).priority > ((RankComparator) b).priority) return 1;
        if (((RankComparator) a).priority < ((RankComparator) b).priority) return -1;
        return 0;
    }
}
