/*
 * Groups the visits of one upload in order, so they can be deleted together afterwards.
 */
package com.pelretia.salida;

import java.util.ArrayList;
import java.util.List;

/**
 * The visits of one upload, deleted once uploaded.
 */
public class UploadBatch {
    public final List<TrackingVisit> visits = new ArrayList<>();
}
