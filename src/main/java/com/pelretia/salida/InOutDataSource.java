/*
 * Contract for asynchronously loading the in/out models of the given building ids.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;

/**
 * Where the in/out models of some buildings come from.
 */
public interface InOutDataSource {
    Observable<List<InOutLocumStore>> load(List<Long> inOutIds);
}
