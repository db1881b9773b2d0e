package com.zenrezo.core.data.db.dao;

import com.zenrezo.core.data.db.entities.catalog.CategoryLocal;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface CategoryDao {

    Object getRootCategories(Continuation<? super List<CategoryLocal>> suspendContinuation);

    Object getCategoriesByParentIds(List<Long> parentIds, Continuation<? super List<CategoryLocal>> suspendContinuation);

    Object getCategoriesByIds(List<Long> ids, Continuation<? super List<CategoryLocal>> suspendContinuation);

    Object getCategoriesByCommerce(String commerceId, Continuation<? super List<CategoryLocal>> suspendContinuation);

    Object getRootCategoriesByCommerce(String commerceId, Continuation<? super List<CategoryLocal>> suspendContinuation);

    Object getCategoryById(long categoryId, Continuation<? super CategoryLocal> suspendContinuation);
}
