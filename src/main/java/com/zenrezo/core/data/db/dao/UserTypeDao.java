package com.zenrezo.core.data.db.dao;

import com.zenrezo.core.data.db.entities.UserTypeLocal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Finds a user type by its code and stores user types in bulk.
 */
public interface UserTypeDao {
    Object getByCode(String code, Continuation<? super UserTypeLocal> continuation);

    Object insertAll(List<UserTypeLocal> userTypes, Continuation<? super Unit> continuation);
}
